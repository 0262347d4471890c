package app.stores

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.ixnevia.android.R
import com.cyrolor.framework.nnbase.NNApplication as NNApp

/**
 * Implements the display of the infromation window for the stores maps screen.
 */
sealed class StoreInfoWindowBase {
    /**
     * Replaced with a freshly inflated view on every getInfoContents call.
     */
    open var infoWindowView: View? = null

    fun getInfoContents(title: String, snippet: String): View? {
        infoWindowView =
            LayoutInflater.from(NNApp.getContext()).inflate(R.layout.dialog_stores_info, null)
        infoWindowView!!
            .findViewById<TextView>(R.id.stores_info_title_text)
            .setText(title)
        infoWindowView!!
            .findViewById<TextView>(R.id.stores_info_address_text)
            .setText(snippet)
        return infoWindowView
    }

    /**
     * The entry point in the class, used to define the look and feel of the display of the info-window.
     */
    class StoreInfoWindowAdapter : StoreInfoWindowBase(), GoogleMap.InfoWindowAdapter {
        /**
         * Returning null keeps the default window frame, so getInfoContents below supplies only
         * the inner content.
         */
        override fun getInfoWindow(marker: Marker): View? = null

        /**
         * The marker's title and snippet, set when the marker was added, supply the name and
         * address lines.
         */
        override fun getInfoContents(marker: Marker): View? = getInfoContents(marker.title, marker.snippet)
    }
}
