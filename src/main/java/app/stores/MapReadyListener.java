/*
 * Adapts the map-ready callback to a Kotlin function, passing the ready GoogleMap straight to it;
 * the callback is invoked unchecked, so it must not be null.
 */
package app.stores;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import kotlin.jvm.functions.Function1;

public final class MapReadyListener implements OnMapReadyCallback {
    public final Function1 callback;

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        callback.invoke(googleMap);
    }

    public MapReadyListener(Function1 callback) {
        this.callback = callback;
    }
}
