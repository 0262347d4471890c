package app.instore

import com.cyrolor.framework.nnbase.extensions.toast
import com.google.zxing.integration.android.IntentIntegrator
import com.ixnevia.android.instore.BarcodeScanActivity
import com.ixnevia.android.instore.InStoreStoreActivity
import com.ixnevia.android.utils.NNSettingsString

/**
 * With the camera allowed the scanner opens (its result comes back to the store screen as
 * IntentIntegrator's request code); without it the user is told why nothing happens.
 */
class CameraPermissionCallback(private val activity: InStoreStoreActivity) : e.j.a.a.permission.PermissionCallback {
    override fun onPermissionsGranted() {
        IntentIntegrator(activity)
            .setCaptureActivity(BarcodeScanActivity::class.java)
            .setBeepEnabled(false)
            .setOrientationLocked(true)
            .addExtra("EXTRA_STORE_ID", activity.selectedStoreId)
            .initiateScan()
    }

    override fun onPermissionsDenied() {
        toast(NNSettingsString("InstoreCameraPermissionDenied"))
    }
}
