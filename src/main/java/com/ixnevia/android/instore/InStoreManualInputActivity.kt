package com.ixnevia.android.instore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.DeepLinkHandler
import app.ViewIds
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.instore.BarcodeValidator
import app.settings.SettingsAccessor
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.instore.model.BarcodeProductResponse
import com.ixnevia.android.utils.NNSettingsString

/**
 * Typing the barcode under a product's label when scanning does not work
 * (GOTO_MANUAL_SCAN::storeId); a known barcode opens the product's size screen.
 */
class InStoreManualInputActivity : RIActivity<MainScreenView, MainScreenPresenterImpl<MainScreenView>>() {

    private var storeId = ""

    override fun createPresenter() = MainScreenPresenterImpl<MainScreenView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_instore_manual_input)
        storeId = intent.getStringExtra(EXTRA_STORE_ID).orEmpty()
        findViewById<TextView>(ViewIds.instore_manual_title).text = NNSettingsString("InstoreManualInputTitle")
        findViewById<EditText>(ViewIds.instore_manual_input_text).run {
            hint = NNSettingsString("InstoreManualInputHint")
            setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH && view.text.isNotBlank()) lookUp(view.text.toString())
                actionId == EditorInfo.IME_ACTION_SEARCH
            }
        }
        findViewById<TextView>(R.id.instore_manual_submit).run {
            text = NNSettingsString("InstoreManualInputButton")
            setOnClickListener {
                val barcode = this@InStoreManualInputActivity.findViewById<EditText>(ViewIds.instore_manual_input_text).text.toString()
                if (barcode.isNotBlank()) lookUp(barcode)
            }
        }
    }

    fun lookUp(barcode: String) {
        showLoader()
        BarcodeValidator.validateResults(barcode, storeId, { response: BarcodeProductResponse ->
            hideLoader()
            val item = response.requestedItem ?: response.alternatives.firstOrNull()
            if (item == null) {
                toast(SettingsAccessor.string("InstoreProductDetailsError"))
            } else {
                performAction(DeepLinkHandler.buildAction("GOTO_INSTORE_SIZE", item.webProductId.toString(), storeId))
            }
        }) {
            hideLoader()
            toast(SettingsAccessor.string("InstoreProductDetailsNoConnectionError"))
        }
    }

    companion object {
        const val EXTRA_STORE_ID = "EXTRA_STORE_ID"

        /** NN4MRI::GOTO_MANUAL_SCAN::storeId. */
        fun createIntent(context: Context, args: List<String>): Intent =
            Intent(context, InStoreManualInputActivity::class.java).putExtra(EXTRA_STORE_ID, args.getOrNull(2).orEmpty())
    }
}
