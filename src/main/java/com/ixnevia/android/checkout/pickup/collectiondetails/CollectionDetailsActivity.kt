/*
 * Shows the form where the customer names who will collect an order at a pickup store, and leaves
 * store lookups to CollectionPresenter. createIntent packs the store id, the collection-type flag,
 * the country and the provider into extras. onCreate reads back the id and flag, shapes the form,
 * prefills the names from CheckoutSession, starts one of two presenter lookups and wires the
 * listeners. The other methods implement CollectionView: they open store details, fill in the
 * address, show or clear field errors, and move on to shipping methods.
 */
package com.ixnevia.android.checkout.pickup.collectiondetails

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ViewIds
import app.checkout.callbacks.CheckoutSession
import app.checkout.collectionpickup.CollectionInfoClickListener
import app.checkout.collectionpickup.CollectionPresenter
import app.checkout.collectionpickup.CollectionScrollRetryRunnable
import app.checkout.collectionpickup.CollectionScrollRunnable
import app.checkout.collectionpickup.CollectionScrollTopRunnable
import app.checkout.collectionpickup.CollectionView
import app.checkout.collectionpickup.ContinueClickListener
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orFalse
import app.databinding.ActivityCollectionDetailsBinding
import app.extensions.StyledText
import app.extensions.afterTextChanged
import com.ixnevia.android.utils.NNSettingsString
import com.google.android.material.textfield.TextInputEditText
import com.ixnevia.android.R
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStorePointData
import com.ixnevia.android.checkout.CheckoutActivity
import com.ixnevia.android.checkout.shippingmethod.ShippingMethodActivity
import com.ixnevia.android.checkout.storedetails.CheckoutStoreDetailsActivity
import com.ixnevia.android.views.RITextInputLayout

class CollectionDetailsActivity : CheckoutActivity<CollectionView, CollectionPresenter>(), CollectionView {

    companion object {
        /**
         * storeId is required, while country and provider default to empty strings and also accept
         * null. onCreate must use the same literal keys, and it reads back only the store id and
         * the collection flag.
         */
        fun createIntent(
            context: Context,
            storeId: String,
            country: String? = "",
            provider: String? = "",
            isRiStoreCollection: Boolean,
        ): Intent {
            return Intent(context, CollectionDetailsActivity::class.java).apply {
                putExtra("EXTRA_STORE_ID", storeId)
                putExtra("EXTRA_STORE_COUNTRY", country)
                putExtra("EXTRA_STORE_PROVIDER", provider)
                putExtra("EXTRA_IS_RI_STORE_COLLECTION", isRiStoreCollection)
            }
        }
    }

    /**
     * Set in onCreate from the intent, and left empty when the extra is missing; both presenter
     * lookups take this value as their key.
     */
    var storeId = ""
    /**
     * Picks the RI store lookup over the local shop lookup, and controls whether the phone field
     * is shown.
     */
    var riStoreCollection = false

    override fun createPresenter(): CollectionPresenter {
        return CollectionPresenter()
    }

    /**
     * Starts shipping methods with no extras and does not finish this screen, so going back
     * returns to the form.
     */
    override fun continueToShippingMethods() {
        startActivity(
            Intent(
                this,
                ShippingMethodActivity::class.java
            )
        )
    }

    /**
     * The layout goes to inflateScrollView before any findViewById call, so every lookup below
     * finds views in the inflated form.
     */
    override fun onCreate() {
        val binding = ActivityCollectionDetailsBinding.inflate(layoutInflater)
        inflateScrollView(binding.root)
        title = NNSettingsString("CollectionDetailsTitle")

        // If the intent is null or an extra is missing, orEmpty gives an empty id and orFalse
        // gives false.
        storeId = intent?.getStringExtra("EXTRA_STORE_ID").orEmpty()
        riStoreCollection =
            intent?.getBooleanExtra("EXTRA_IS_RI_STORE_COLLECTION", false).orFalse()

        // The phone edit text and its input layout both pass the collection flag to goneIf, so the
        // two stay in step.
        findViewById<TextInputEditText>(ViewIds.pickup_collection_details_number).goneIf {
            riStoreCollection
        }
        findViewById<RITextInputLayout>(ViewIds.pickup_collection_details_number_input).goneIf {
            riStoreCollection
        }

        // Names are set before the afterTextChanged listeners are attached at the end, so this
        // prefill does not trigger them.
        findViewById<TextInputEditText>(ViewIds.pickup_collection_details_first_name)
            .setText(CheckoutSession.getData().firstName)
        findViewById<TextInputEditText>(ViewIds.pickup_collection_details_last_name)
            .setText(CheckoutSession.getData().lastName)

        if (riStoreCollection) {
            presenter.getRIStoreInfo(storeId)
        } else {
            presenter.getLocalShopInfo(storeId)
        }

        // One requirement row per numbered setting, stopping at the first empty one
        for (i in 1..Int.MAX_VALUE) {
            // For example, with CollectDetailsInfo1 and CollectDetailsInfo2 set and
            // CollectDetailsInfo3 empty, rows numbered 1 and 2 are added and the loop breaks at i
            // = 3. Each row is inflated against the container with attachToRoot false, so it takes
            // the container's layout params but is attached only by addView.
            NNSettingsString("CollectDetailsInfo" + i).takeIf { it.isNotEmpty() }?.let { detail ->
                val container = findViewById<LinearLayout>(ViewIds.pickup_collection_details_requirements)
                val info = findViewById<LinearLayout>(ViewIds.pickup_collection_details_requirements)
                val inflater = info.layoutInflater()
                val rowViews =
                    inflater.inflate(
                        R.layout.item_pickup_requirement,
                        findViewById<LinearLayout>(ViewIds.pickup_collection_details_requirements),
                        false
                    )
                rowViews.findViewById<TextView>(R.id.pickup_requirements_number)
                    .text = i.toString()
                rowViews.findViewById<TextView>(R.id.pickup_requirements_detail)
                    .text = detail
                container.addView(rowViews)
            } ?: break
        }

        findViewById<TextView>(ViewIds.pickup_collection_details_continue).setOnClickListener(
            ContinueClickListener(
                this
            )
        )
        findViewById<ImageView>(ViewIds.pickup_collection_details_info).setOnClickListener(
            CollectionInfoClickListener(
                this
            )
        )

        // Editing a field passes null to its error method, which clears the message and posts no
        // scroll runnable.
        findViewById<TextInputEditText>(ViewIds.pickup_collection_details_number).afterTextChanged { showPhoneError(null) }
        findViewById<TextInputEditText>(ViewIds.pickup_collection_details_first_name).afterTextChanged {
            showFirstNameError(
                null
            )
        }
        findViewById<TextInputEditText>(ViewIds.pickup_collection_details_last_name).afterTextChanged { showLastNameError(null) }
    }

    override fun openLocalStoreInfo(storeInfo: CollectionStorePointData) {
        startActivity(
            CheckoutStoreDetailsActivity.createIntent(
                this,
                storeInfo.storeDetail
            )
        )
    }

    override fun openRIStoreInfo(storeId: String) {
        startActivity(CheckoutStoreDetailsActivity.createIntent(this, storeId))
    }

    /**
     * Fills the configured template, putting the store name in place of {NAME} (the name may be
     * null) and the address in place of {ADDRESS}, then writes the result to the address view.
     */
    override fun setAddress(storeName: String?, storeAddress: String) {
        StyledText.from(NNSettingsString("PickupCollectionFormatterTemplate"))
            .with("{NAME}", storeName)
            .font(R.font.union_bold)
            .with("{ADDRESS}", storeAddress)
            .into(findViewById<TextView>(ViewIds.pickup_collection_details_address))
    }

    /**
     * A null or empty error clears the message. A non-empty error also posts
     * CollectionScrollRetryRunnable to the layout, so it runs after the error is set. Last name
     * and phone work the same way, each with its own runnable.
     */
    fun showFirstNameError(error: String?) {
        val textInputLayout: RITextInputLayout = findViewById(ViewIds.pickup_collection_details_first_name_input)
        textInputLayout.error = error
        if (!error.isNullOrEmpty()) {
            textInputLayout.post(CollectionScrollRetryRunnable(this))
        }
    }

    fun showLastNameError(error: String?) {
        val textInputLayout: RITextInputLayout = findViewById(ViewIds.pickup_collection_details_last_name_input)
        textInputLayout.error = error
        if (!error.isNullOrEmpty()) {
            textInputLayout.post(CollectionScrollRunnable(this))
        }
    }

    override fun showPhoneError(error: String?) {
        val textInputLayout: RITextInputLayout = findViewById(ViewIds.pickup_collection_details_number_input)
        textInputLayout.error = error
        if (!error.isNullOrEmpty()) {
            textInputLayout.post(CollectionScrollTopRunnable(this))
        }
    }
}
