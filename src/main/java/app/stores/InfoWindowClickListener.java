package app.stores;

import com.google.android.gms.maps.model.Marker;

/**
 * Forwards an info window tap so the store map keeps only the tapped marker.
 */
public final class InfoWindowClickListener implements e.f.a.e.k.c_2.b_2 {
    public final StoreMap.StoreMarkersMap listener;

    @Override
    public final void onInfoWindowClick(Marker marker) {
        listener.excludeAllButMarker(marker);
    }

    public InfoWindowClickListener(StoreMap.StoreMarkersMap listener) {
        this.listener = listener;
    }
}
