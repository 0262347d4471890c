package com.ixnevia.android.instore

import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView
import app.ViewIds
import app.home.MainScreenPresenterImpl
import app.home.MainScreenView
import app.instore.BarcodeScanClickListener
import com.ixnevia.android.R
import com.ixnevia.android.base.RIActivity
import com.ixnevia.android.utils.NNSettingsString
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * The scanner the store screen opens (IntentIntegrator's capture activity): the camera view, and
 * a button to type the barcode instead (GOTO_MANUAL_SCAN for EXTRA_STORE_ID). The scan result goes
 * back to the store screen.
 */
class BarcodeScanActivity : RIActivity<MainScreenView, MainScreenPresenterImpl<MainScreenView>>() {

    private lateinit var capture: CaptureManager
    private lateinit var barcodeView: DecoratedBarcodeView

    override fun createPresenter() = MainScreenPresenterImpl<MainScreenView>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_scan)
        barcodeView = findViewById(R.id.barcode_scan_view)
        findViewById<TextView>(ViewIds.barcode_scan_manually).run {
            text = NNSettingsString("InstoreScanManuallyButton")
            setOnClickListener(BarcodeScanClickListener(this@BarcodeScanActivity))
        }
        capture = CaptureManager(this, barcodeView)
        capture.initializeFromIntent(intent, savedInstanceState)
        capture.decode()
    }

    override fun onResume() {
        super.onResume()
        capture.onResume()
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?) = barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
}
