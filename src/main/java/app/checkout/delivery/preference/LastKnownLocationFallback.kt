/*
 * When a location request fails, looks up the passive provider's cached last location. With none,
 * the presenter falls back; otherwise it reverse-geocodes that location.
 */
package app.checkout.delivery.preference

import android.content.Context.LOCATION_SERVICE
import android.location.Location
import android.location.LocationManager
import app.core.BaseApplication
import com.google.android.gms.tasks.OnFailureListener

class LastKnownLocationFallback(private val handler: LocationPermissionListener, private val presenter: CheckoutPresenter2) : OnFailureListener {
    override fun onFailure(error: Exception) {
        val locationManager = BaseApplication.getContext().getSystemService(LOCATION_SERVICE) as LocationManager
        // The passive provider only returns a location cached by other providers and starts no new
        // fix, so the result may be null.
        val lastLocation: Location? = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
        if (lastLocation == null) {
            presenter.fallback()
        } else {
            presenter.reverseGeoCode(lastLocation)
        }
    }
}
