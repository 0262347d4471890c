/*
 * Draws stores on either a Google or an Amazon map through one shared delegate type, with update()
 * doing all marker, camera and listener setup. The all-stores delegates place a titled marker per
 * store, open on a fixed wide view and then animate to fit the nearest stores; tapping an info
 * window maps the marker title back to a store id through the callback. The selected-store
 * delegates show one untitled marker at a given position, zoomed in, with no callback. Store data
 * comes from StoresManager, so it must be loaded before update() is called.
 */
package com.ixnevia.android.stores

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Point
import com.amazon.geo.mapsv2.AmazonMap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.cyrolor.framework.nnbase.permissions.PermissionHelper
import com.ixnevia.android.R
import com.ixnevia.android.utils.NNSettingsInt

/**
 * The callback defaults to null, so onInfoWindowClicked does nothing for delegates built without
 * one.
 */
abstract class MapDelegate<T : Any>(val context: Context?, val map: T?, private val storeCallback: ((String?) -> Unit)? = null) {
    abstract fun update()

    /**
     * Requires context to be an Activity, because the size comes from its window manager's default
     * display; the returned width and height are later passed as the map size when fitting bounds.
     */
    fun getPoint(): Point {
        val windowManager = (context as Activity).windowManager
        val display = windowManager.defaultDisplay
        return Point().also {
            display.getSize(it)
        }
    }

    /**
     * Stores are matched by name against the marker title, so if two stores share a name the first
     * in StoresManager.stores wins; when nothing matches, the callback is not called.
     */
    fun onInfoWindowClicked(markerTitle: String) {
        val store = StoresManager.stores.firstOrNull { it.name == markerTitle }
        if (store != null) {
            storeCallback?.invoke(store.storeId)
        }
    }

    /**
     * Each call to update() adds a fresh marker for every store, so calling it twice on the same
     * map duplicates them.
     */
    class GoogleMapDelegate(context: Context?, map: GoogleMap, callback: ((String?) -> Unit)) : MapDelegate<GoogleMap>(context, map, callback) {
        override fun update() {
            if (map != null) {
                map?.isIndoorEnabled = false

                map?.let {
                    StoresManager.stores.forEach { store ->
                        val latLng = LatLng(store.lat, store.lng)
                        // The snippet is address and postcode joined by a space, which
                        // MapInfoWindowAdapter shows as the second line.
                        it.addMarker(com.google.android.gms.maps.model.MarkerOptions()
                                .position(latLng)
                                .title(store.name)
                                .snippet("${store.address} ${store.postcode}")
                                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icn_map_pin)))
                    }
                }

                val settings = map?.uiSettings
                settings?.isMapToolbarEnabled = false

                // The my-location layer is turned on only when fine location permission is already
                // granted; nothing here requests it.
                if (PermissionHelper.checkGrantedPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    map?.isMyLocationEnabled = true
                }
                map?.setInfoWindowAdapter(MapInfoWindowAdapter.GoogleMapInfoWindowAdapter())
                map?.setOnInfoWindowClickListener {
                    this@GoogleMapDelegate.onInfoWindowClicked(it.title)
                }
                // This fixed, immediate camera position is shown first; when sorted stores exist,
                // the animated fit below replaces it.
                val center = LatLng(54.0, -2.0)
                map?.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(center, 5.0f))

                if (StoresManager.sortedStores.isNotEmpty() && map != null) {
                    val builder = LatLngBounds.Builder()
                    (0..Math.min(StoresManager.sortedStores.size - 1, NNSettingsInt("NumberOfLocalStoresToDisplay") - 1)).map { StoresManager.sortedStores[it] }.forEach { s ->
                        builder.include(LatLng(s.lat, s.lng))
                    }
                    val bounds = builder.build()
                    val point = getPoint()
                    // Bounds are fitted to the screen size from getPoint with 120 pixels of
                    // padding.
                    map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, point.x, point.y, 120))
                }
            }
        }
    }

    /**
     * Shows only the given position: no title, snippet, info window adapter or click listener, so
     * onInfoWindowClicked is never reached.
     */
    class GoogleSelectedMapDelegate(context: Context?, map: GoogleMap, lat: Double, lng: Double) : MapDelegate<GoogleMap>(context, map) {
        private val position = LatLng(lat, lng)

        override fun update() {
            map?.isIndoorEnabled = false

            val settings = map?.uiSettings
            settings?.isMapToolbarEnabled = false

            map?.let {
                if (PermissionHelper.checkGrantedPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    it.isMyLocationEnabled = true
                }

                it.addMarker(com.google.android.gms.maps.model.MarkerOptions()
                        .position(position)
                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icn_map_pin)))

                // Zoom 15 keeps the view close around the single marker.
                it.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(position, 15.0f))
                // Disabled after the location layer may have been enabled, so the user's position
                // can show without the button that recentres on it.
                it.uiSettings.isMyLocationButtonEnabled = false
            }
        }

    }

    /**
     * Mirrors GoogleMapDelegate using Amazon map types, without the indoor and toolbar settings
     * and with a smaller padding when fitting.
     */
    class AmazonMapDelegate(context: Context?, map: AmazonMap, callback: ((String?) -> Unit)) : MapDelegate<AmazonMap>(context, map, callback) {
        override fun update() {
            if (map != null) {
                map?.let {
                    StoresManager.stores.forEach { store ->
                        val latLng = com.amazon.geo.mapsv2.model.LatLng(store.lat, store.lng)
                        it.addMarker(com.amazon.geo.mapsv2.model.MarkerOptions()
                                .position(latLng)
                                .title(store.name)
                                .snippet("${store.address} ${store.postcode}")
                                .icon(com.amazon.geo.mapsv2.model.BitmapDescriptorFactory.fromResource(R.drawable.icn_map_pin)))
                    }
                }

                if (PermissionHelper.checkGrantedPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    map?.isMyLocationEnabled = true
                }
                map?.setInfoWindowAdapter(MapInfoWindowAdapter.AmazonMapInfoWindowAdapter())
                map?.setOnInfoWindowClickListener {
                    this@AmazonMapDelegate.onInfoWindowClicked(it.title)
                }
                val center = com.amazon.geo.mapsv2.model.LatLng(54.0, -2.0)
                map?.moveCamera(com.amazon.geo.mapsv2.CameraUpdateFactory.newLatLngZoom(center, 5.0f))

                if (StoresManager.sortedStores.isNotEmpty() && map != null) {
                    val builder = com.amazon.geo.mapsv2.model.LatLngBounds.Builder()
                    (0..Math.min(StoresManager.sortedStores.size - 1, NNSettingsInt("NumberOfLocalStoresToDisplay") - 1)).map { StoresManager.sortedStores[it] }.forEach { s ->
                        builder.include(com.amazon.geo.mapsv2.model.LatLng(s.lat, s.lng))
                    }
                    val bounds = builder.build()
                    val point = getPoint()
                    // The same fit as in the Google delegate, but with 50 pixels of padding.
                    map.animateCamera(com.amazon.geo.mapsv2.CameraUpdateFactory.newLatLngBounds(bounds, point.x, point.y, 50))
                }
            }
        }
    }

    /**
     * The Amazon form of GoogleSelectedMapDelegate; it turns off the map toolbar but leaves the
     * indoor setting untouched.
     */
    class AmazonSelectedMapDelegate(context: Context?, map: AmazonMap, lat: Double, lng: Double) : MapDelegate<AmazonMap>(context, map) {
        private val position = com.amazon.geo.mapsv2.model.LatLng(lat, lng)

        override fun update() {
            val settings = map?.uiSettings
            settings?.isMapToolbarEnabled = false

            map?.let {
                if (PermissionHelper.checkGrantedPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    it.isMyLocationEnabled = true
                }

                it.addMarker(com.amazon.geo.mapsv2.model.MarkerOptions()
                        .position(position)
                        .icon(com.amazon.geo.mapsv2.model.BitmapDescriptorFactory.fromResource(R.drawable.icn_map_pin)))

                it.moveCamera(com.amazon.geo.mapsv2.CameraUpdateFactory.newLatLngZoom(position, 15.0f))
                it.uiSettings.isMyLocationButtonEnabled = false
            }
        }
    }
}
