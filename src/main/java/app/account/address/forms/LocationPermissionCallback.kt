/*
 * Reacts to the fine location permission result. Denial sets the fragment's default location. A
 * grant asks the fused location client for its last location, passing success to
 * LocationReceivedListener and failure to LastKnownLocationFailureCallback.
 */
package app.account.address.forms

import android.annotation.SuppressLint
import com.google.android.gms.location.LocationServices
import com.ixnevia.android.account.address.forms.AddressBookAddFormFragment
import app.core.BaseApplication
import e.j.a.a.permission.PermissionCallback

class LocationPermissionCallback(
    private val fragment: AddressBookAddFormFragment
) : PermissionCallback {

    override fun onPermissionsDenied() {
        fragment.setDefaultLocation()
    }

    @SuppressLint("MissingPermission")
    override fun onPermissionsGranted() {
        LocationServices
            .getFusedLocationProviderClient(BaseApplication.getContext())
            .lastLocation
            .addOnSuccessListener(LocationReceivedListener(fragment))
            .addOnFailureListener(LastKnownLocationFailureCallback(this, fragment))
    }
}
