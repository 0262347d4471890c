package app.stores

import android.content.Context
import android.location.LocationManager
import com.google.android.gms.tasks.OnFailureListener
import com.cyrolor.framework.nnbase.NNApplication as NNApp

/**
 * If getting the current location failed, then this falls back to the last known passive
 * location and sorts the stores by distance.
 */
object LastLocationFailureListener : OnFailureListener {

    /**
     * getLastKnownLocation may return null; sortStoresByDistance then resets to NO_LOCATION
     * instead of sorting, so the callback is still notified.
     */
    override fun onFailure(e: Exception) {
        val locationManager = NNApp.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        StoreLocator.usersLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
        StoreLocator.sortStoresByDistance()
    }

}
