/*
 * Receives the StreetViewPanorama once the panorama is ready for use.
 */
package com.amazon.geo.mapsv2;

public interface OnStreetViewPanoramaReadyCallback {
    public void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
