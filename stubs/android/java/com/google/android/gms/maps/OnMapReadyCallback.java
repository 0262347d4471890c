// Stand-in for Google Maps (play-services-maps), whose map needs the Play services maps module that no Robolectric host has: it keeps markers and camera and renders nothing.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
