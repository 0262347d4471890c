/*
 * Runs when the fused last-location lookup fails and falls back to the passive provider's last
 * known fix. With no fix, the loader is dismissed and the summary refreshed. Otherwise the fix is
 * reverse geocoded to preselect a country and run a search.
 */
package app.pickup.store

import android.content.Context
import android.location.LocationManager
import com.cyrolor.framework.nnbase.NNApplication
import com.google.android.gms.tasks.OnFailureListener

class LastLocationFailureListener(
    private val presenter: PickupPresenter
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        val locationManager = NNApplication.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
        if (location == null) {
            presenter.hideLoaderAndRefreshSummary()
        } else {
            presenter.reverseGeoCode(location)
        }
    }
}
