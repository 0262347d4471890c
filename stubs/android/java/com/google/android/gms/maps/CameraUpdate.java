// Stand-in for Google Maps (play-services-maps), whose map needs the Play services maps module that no Robolectric host has: it keeps markers and camera and renders nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** A camera move: to a point at a zoom, or to the zoom that fits a box into a view of the given size. */
public final class CameraUpdate {

    private static final double TILE = 256.0;
    private static final float MAX_ZOOM = 21f;

    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double mercSpan = mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude);
        double lngZoom = lngSpan == 0 ? MAX_ZOOM : log2((width - 2.0 * padding) * 360.0 / (TILE * lngSpan));
        double latZoom = mercSpan == 0 ? MAX_ZOOM : log2((height - 2.0 * padding) * 2 * Math.PI / (TILE * mercSpan));
        this.target = bounds.getCenter();
        this.zoom = (float) Math.max(2.0, Math.min(MAX_ZOOM, Math.min(lngZoom, latZoom)));
    }

    CameraPosition apply() {
        return new CameraPosition(target, zoom, 0f, 0f);
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
