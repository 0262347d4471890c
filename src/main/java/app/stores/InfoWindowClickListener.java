package app.stores;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Forwards an info window tap to the store map, which opens the store named by the marker.
 */
public final class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    public final StoreMapController.StoreMarkersMap listener;

    @Override
    public final void onInfoWindowClick(Marker marker) {
        listener.onInfoWindowClicked(marker.getTitle());
    }

    public InfoWindowClickListener(StoreMapController.StoreMarkersMap listener) {
        this.listener = listener;
    }
}
