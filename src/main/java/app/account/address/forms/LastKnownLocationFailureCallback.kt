/*
 * Runs when the fused client's last-location task fails. It reads the passive provider's last fix
 * from LocationManager, reverse-geocodes it if present, and otherwise sets the fragment's default
 * location.
 */
package app.account.address.forms

import android.content.Context
import android.location.LocationManager
import com.google.android.gms.tasks.OnFailureListener
import com.ixnevia.android.account.address.forms.AddressBookAddFormFragment
import app.core.BaseApplication

class LastKnownLocationFailureCallback(
    private val permissionCallback: LocationPermissionCallback,
    private val fragment: AddressBookAddFormFragment
) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        // Fall back to the passive provider's last known location
        val locationManager = BaseApplication.getContext()
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
        // getLastKnownLocation returns null when the provider holds no cached fix, so the fragment
        // falls back to its default location.
        if (lastKnownLocation == null) {
            fragment.setDefaultLocation()
        } else {
            fragment.reverseGeoCode(lastKnownLocation)
        }
    }
}
