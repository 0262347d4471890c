package app.stores

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Context
import android.graphics.Point
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import e.j.a.a.permission.PermissionHelper.INSTANCE as PermissionHelper
import com.ixnevia.android.utils.NNSettingsInt

/**
 * Controls what a map displays, such as markers, info windows and the camera position.
 * The setup is done within the [update] method.
 *
 * Instances should be created once a [GoogleMap] is ready.
 */
abstract class StoreMapController<out T>(val context: Context?, val map: T, val callback: ((String)->Unit)? = null) {

    /**
     * Updates the map with new information.
     */
    abstract fun update()

    /**
     * Retrieves the dimensions of the viewable screen from the supplied context
     * which should be an [Activity].
     */
    fun getPoint(): Point {
        // Throws ClassCastException if context is null or not an Activity, since the cast is
        // unchecked.
        val display = (context as Activity).windowManager.defaultDisplay
        val point = Point()
        display.getSize(point)
        return point
    }

    /**
     * A map view which is showing multiple locations (i.e. store locations) to
     * choose from.
     */
    class StoreMarkersMap(context: Context?, map: GoogleMap, callback: (String)->Unit) : StoreMapController<GoogleMap>(context, map, callback) {

        /**
         * Sets up map information; to be called once the Map is ready.
         */
        override fun update() {
            // Markers are added for every store, even when sortedStores is empty and the camera
            // stays on the default view.
            map?.isIndoorEnabled = false
            map?.let {
                for (location in StoreLocator.stores) {
                    val latLng = LatLng(location.lat, location.lng)

                    // 2131231033 is the store marker drawable
                    it.addMarker(
                        MarkerOptions().position(latLng).title(location.name)
                            .snippet(location.address + " " + location.postcode)
                            .icon(BitmapDescriptorFactory.fromResource(2131231033))
                    )

                }
            }
            map?.uiSettings?.isMapToolbarEnabled = false

            // Enabling the my-location layer without the fine location permission would throw a
            // SecurityException, hence the check.
            if (PermissionHelper.checkGrantedPermission(ACCESS_FINE_LOCATION)) {
                map?.isMyLocationEnabled = true
            }
            map?.setInfoWindowAdapter(StoreInfoWindowBase.StoreInfoWindowAdapter())
            // Info window clicks resolve the store by marker title, so marker titles must match
            // Store.name exactly.
            map?.setOnInfoWindowClickListener(InfoWindowClickListener(this))

            // Default camera over the given coordinates at zoom 5, used as the starting view
            // before any store bounds are applied.
            val storeLatLng = LatLng(54.000000, -2.000000)
            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(storeLatLng, 5.0f))


            // Only animates to bounds when a sorted list exists, meaning the user location was
            // known and stores were sorted.
            if (StoreLocator.sortedStores.isNotEmpty()) {
                map?.let {
                    // Shows at most NumberOfLocalStoresToDisplay nearest stores; e.g. 40 sorted
                    // stores with a setting of 5 gives the first 5.
                    val storesToDisplay = StoreLocator.sortedStores.subList(
                        0,
                        Math.min(StoreLocator.sortedStores.size, NNSettingsInt("NumberOfLocalStoresToDisplay"))
                    )

                    val builder = LatLngBounds.Builder()
                    for (store in storesToDisplay) builder.include(LatLng(store.lat, store.lng))

                    val bounds = builder.build()
                    val point  = getPoint()
                    // Bounds fill the whole screen size from getPoint with 120 pixels of padding
                    // on each side.
                    it.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, point.x, point.y, 120))
                }
            }
        }
    }

    /**
     * A map view which is showing just a single location (i.e. a specific store location).
     */
    class SingleLocationMap(context: Context?, map: GoogleMap, latitude: Double, longitude: Double) : StoreMapController<GoogleMap>(context, map) {
        val position = LatLng(latitude, longitude)

        /**
         * Sets up map information; to be called once the Map is ready.
         */
        override fun update() {
            map?.isIndoorEnabled = false
            map?.uiSettings?.isMapToolbarEnabled = false
            map?.let {
                if (PermissionHelper.checkGrantedPermission(ACCESS_FINE_LOCATION)) {
                    it.isMyLocationEnabled = true
                }
                // 2131231033 is the store marker drawable
                it.addMarker(
                    MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromResource(2131231033))
                )
                it.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15.0f))
                // The my-location button is hidden so the camera stays centred on the single store
                // at zoom 15.
                it.uiSettings.isMyLocationButtonEnabled = false
            }
        }
    }

    /**
     * Called within the [StoreMapController] implementations when an info
     * window is clicked to fire a callback supplying the store identifier.
     *
     * @param markerTitle information window title, used as a [String] lookup to find store data
     */
    fun onInfoWindowClicked(markerTitle: String) {
        // Matches by name, so the first store with a duplicate name wins; nothing is invoked if no
        // store matches or there is no callback.
        val foundStore = StoreLocator.stores.find { it.name == markerTitle }
        callback?.let {
            foundStore?.let { store -> it.invoke(store.storeId) }
        }
    }

}
