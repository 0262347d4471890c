/*
 * Camera permission callback for gift card scanning: a denial toasts the CameraPermissionError
 * text, a grant starts a ZXing scan.
 */
package app.bottomsheet.listeners

import e.j.a.a.permission.PermissionCallback
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import com.google.zxing.integration.android.IntentIntegrator
import com.ixnevia.android.instore.BarcodeScanActivity
import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet

class GiftCardScanPermissionListener(val sheet: GiftCardBottomSheet): PermissionCallback {
    override fun onPermissionsDenied() {
        toast(NNSettingsString("CameraPermissionError"))
    }

    override fun onPermissionsGranted() {
        // forSupportFragment ties the scan to the sheet, so the result returns to the sheet's
        // onActivityResult; BarcodeScanActivity captures, receiving the GIFTCARD_SCAN extra.
        IntentIntegrator.forSupportFragment(sheet)
            .setOrientationLocked(true)
            .setBeepEnabled(NNSettingsBool("BarcodeScanBeepEnabled"))
            .setPrompt(NNSettingsString("ScannerOverlayInstructions"))
            .setCaptureActivity(BarcodeScanActivity::class.java)
            .addExtra("EXTRA_SCAN_TYPE", "GIFTCARD_SCAN")
            .initiateScan()
    }
}
