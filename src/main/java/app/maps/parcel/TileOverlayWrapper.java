/*
 * Holds a TileOverlayOptions together with the value of its field a, which is copied once at
 * construction.
 */
package app.maps.parcel;

import com.google.android.gms.maps.model.TileOverlayOptions;

import e.f.a.e.i.h.d_2;

public final class TileOverlayWrapper implements OverlayDelegate {
    public final TileOverlayOptions options;
    public final d_2 tileProvider;

    public TileOverlayWrapper(TileOverlayOptions options) {
        this.options = options;
        this.tileProvider = options.a;
    }
}
