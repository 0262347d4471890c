/*
 * Receives the AmazonMap once the map is ready for use.
 */
package com.amazon.geo.mapsv2;

public interface OnMapReadyCallback {
    public void onMapReady(AmazonMap map);
}
