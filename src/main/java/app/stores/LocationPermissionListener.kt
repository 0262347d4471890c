package app.stores

import android.annotation.SuppressLint
import com.google.android.gms.location.LocationServices
import com.cyrolor.framework.nnbase.NNApplication as NNApp
import e.j.a.a.permission.PermissionCallback

/**
 * Requests the last known location if the user has granted the
 * "android.permission.ACCESS_FINE_LOCATION" permission, otherwise resets the store locator.
 */
class LocationPermissionListener : PermissionCallback {

    /**
     * Denial still notifies NO_LOCATION so the caller isn't left waiting.
     */
    override fun onPermissionsDenied() {
        StoreLocator.resetToNoLocation()
    }

    /**
     * The permission was just granted by the callback, so the lint warning is suppressed here.
     */
    @SuppressLint("MissingPermission")
    override fun onPermissionsGranted() {
        // A failed lookup falls back to the passive provider's last known location.
        LocationServices.getFusedLocationProviderClient(NNApp.getContext())
            .lastLocation
            .addOnSuccessListener(LocationSuccessListener.instance)
            .addOnFailureListener(LastLocationFailureListener)
    }

}
