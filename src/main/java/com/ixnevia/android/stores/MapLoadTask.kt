/*
 * Creates a map fragment on a background thread, then on the main thread adds it to
 * R.id.map_container and passes the map to the callback once it is ready. The nested subclasses do
 * this for Google and Amazon map fragments, and the base class holds the fragment manager and
 * callback they share.
 */
package com.ixnevia.android.stores

import android.os.AsyncTask
import androidx.fragment.app.FragmentManager
import com.amazon.geo.mapsv2.AmazonMap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.ixnevia.android.R

abstract class MapLoadTask<T, E> : AsyncTask<Void, Void, T>() {

    var callback: ((E) -> Unit)? = null
    var fragmentManager: FragmentManager? = null

    /**
     * With this constructor both fields stay null until assigned; if still null in onPostExecute,
     * no fragment is added and no callback runs.
     */
    constructor()

    constructor(fragmentManager: FragmentManager, callback: (E) -> Unit) : this() {
        this.callback = callback
        this.fragmentManager = fragmentManager
    }

    class GoogleMapLoadTask(fragmentManager: FragmentManager, callback: (GoogleMap) -> Unit) :
        MapLoadTask<SupportMapFragment, GoogleMap>(fragmentManager, callback) {

        override fun doInBackground(vararg params: Void?): SupportMapFragment {
            return SupportMapFragment.newInstance()
        }

        /**
         * Runs on the main thread after doInBackground; the fragment is committed before
         * getMapAsync asks for its map.
         */
        override fun onPostExecute(fragment: SupportMapFragment) {
            fragmentManager?.beginTransaction()?.add(
                R.id.map_container, fragment
            )?.commit()

            fragment.getMapAsync { callback?.invoke(it) }
        }
    }

    class AmazonMapLoadTask(fragmentManager: FragmentManager, callback: (AmazonMap) -> Unit) :
        MapLoadTask<com.amazon.geo.mapsv2.SupportMapFragment, AmazonMap>(
            fragmentManager,
            callback
        ) {

        override fun doInBackground(vararg params: Void?): com.amazon.geo.mapsv2.SupportMapFragment {
            return com.amazon.geo.mapsv2.SupportMapFragment.newInstance()
        }

        override fun onPostExecute(fragment: com.amazon.geo.mapsv2.SupportMapFragment) {
            fragmentManager?.beginTransaction()?.add(
                R.id.map_container, fragment
            )?.commit()

            fragment.getMapAsync { callback?.invoke(it) }
        }
    }
}
