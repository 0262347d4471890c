package app.stores

import androidx.fragment.app.FragmentManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.ixnevia.android.R

/**
 * Creates a Google maps fragment and registers a callback to notify via a [GoogleMap]
 * reference when the map is ready.
 */
class MapFragmentInitializer(fragmentManager: FragmentManager, callback: (GoogleMap)->Unit) {

    /**
     * The fragment is added to R.id.map_container before requesting the map; callback receives the
     * GoogleMap only once it is ready, via MapReadyListener.
     */
    init {
        val mapFragment = SupportMapFragment.newInstance()
        fragmentManager.beginTransaction()
            .add(R.id.map_container, mapFragment)
            .commit()
        mapFragment.getMapAsync(MapReadyListener(callback))
    }

}
