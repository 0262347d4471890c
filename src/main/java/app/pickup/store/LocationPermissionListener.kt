/*
 * Continues after the location permission prompt. If permission is granted and GPS or network
 * location is on, it asks the fused provider for the last location and routes success and failure
 * to their listeners. A denial, or location being off, shows a toast and dismisses the loader.
 */
package app.pickup.store

import android.annotation.SuppressLint
import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.extensions.toast
import e.j.a.a.permission.PermissionCallback
import com.ixnevia.android.utils.NNSettingsString as string
import com.google.android.gms.location.LocationServices

class LocationPermissionListener(
    private val presenter: PickupPresenter
) : PermissionCallback {

    override fun onPermissionsDenied() {
        toast(string("LocationDeniedAlertMessage"))
        presenter.hideLoaderAndRefreshSummary()
    }

    /**
     * This runs only after a grant, so the missing-permission lint check is silenced.
     */
    @SuppressLint("MissingPermission")
    override fun onPermissionsGranted() {
        if (presenter.isLocationEnabled()) {
            LocationServices.getFusedLocationProviderClient(NNApplication.getContext())
                .lastLocation
                .addOnSuccessListener(LocationSuccessListener(presenter))
                .addOnFailureListener(LastLocationFailureListener(presenter))
        } else {
            toast(string("LocationDeniedAlertMessage"))
            presenter.hideLoaderAndRefreshSummary()
        }
    }
}
