/*
 * Builds the info window content for store markers on Google and Amazon maps from one shared
 * layout. Each map type's adapter returns null from getInfoWindow, so the map keeps its default
 * window frame and asks getInfoContents for the inner view. Both adapters pass the marker's title
 * and snippet to the shared method, which fills the two text fields.
 */
package com.ixnevia.android.stores

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.amazon.geo.mapsv2.AmazonMap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.cyrolor.framework.nnbase.NNApplication
import com.ixnevia.android.R

abstract class MapInfoWindowAdapter {
    private var infoView: View? = null

    /**
     * Inflates a fresh view with the application context each time it is called and replaces the
     * previously stored one; title and snippet are shown exactly as given.
     */
    fun getInfoContents(title: String, snippet: String): View? {
        infoView = LayoutInflater.from(NNApplication.getContext()).inflate(R.layout.dialog_stores_info, null)
        val titleField = infoView!!.findViewById<View>(R.id.stores_info_title_text) as TextView
        val addressField = infoView!!.findViewById<View>(R.id.stores_info_address_text) as TextView

        titleField.text = title
        addressField.text = snippet

        return infoView
    }

    class GoogleMapInfoWindowAdapter : MapInfoWindowAdapter(), GoogleMap.InfoWindowAdapter {
        /**
         * Returning null here keeps the default window and makes the map ask getInfoContents for
         * the content instead.
         */
        override fun getInfoWindow(marker: Marker?): View? {
            return null
        }

        override fun getInfoContents(marker: Marker): View? {
            return super.getInfoContents(marker.title, marker.snippet)
        }
    }

    open class AmazonMapInfoWindowAdapter : MapInfoWindowAdapter(), AmazonMap.InfoWindowAdapter {
        override fun getInfoWindow(marker: com.amazon.geo.mapsv2.model.Marker?): View? {
            return null
        }

        override fun getInfoContents(marker: com.amazon.geo.mapsv2.model.Marker): View? {
            return super.getInfoContents(marker.title, marker.snippet)
        }
    }
}
