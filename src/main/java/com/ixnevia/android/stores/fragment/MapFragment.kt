/*
 * Shows store markers on a map held in a child map fragment and turns a marker tap into a
 * "GOTO_STORE" deep-link action sent to the host activity. The host must implement MainScreenView,
 * and the reference to it is cleared in onDetach. The map controller only exists once
 * MapFragmentInitializer calls back, so update() before that does nothing.
 */
package com.ixnevia.android.stores.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.DeepLinkHandler
import app.home.MainScreenView
import app.stores.MapFragmentInitializer
import app.stores.StoreMapController
import com.ixnevia.android.R

class MapFragment : Fragment() {

    var activityCallback: MainScreenView? = null
    var mapController: StoreMapController<*>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement MainScreenView.
        activityCallback = context as MainScreenView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_map_stores, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        activityCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MapFragmentInitializer(childFragmentManager) { mapFragment ->
            mapController = StoreMapController.StoreMarkersMap(context, mapFragment) {
                activityCallback?.performAction(DeepLinkHandler.buildAction("GOTO_STORE", it))
            }
            // This first update runs as soon as the controller exists, so markers appear without
            // an outside call.
            update()
        }
    }

    fun update() {
        mapController?.update()
    }
}
