/*
 * Adapts a TileOverlayOptions to the ITileOverlayOptionsPrimitive interface by forwarding each
 * query to the options object handed to the PrimitiveBase constructor and read back through get().
 * No values are stored in this class, so every getter reads the options at call time.
 */
package com.amazon.geo.mapsv2.model.pvt;

import com.amazon.geo.mapsv2.model.TileOverlayOptions;
import com.amazon.geo.mapsv2.model.internal.ITileOverlayOptionsPrimitive;
import com.amazon.geo.mapsv2.model.internal.ITileProviderPrimitive;
import com.amazon.geo.mapsv2.pvt.PrimitiveBase;

/**
 * Private implementation of {@link ITileOverlayOptionsPrimitive}
 */
public class TileOverlayOptionsPrimitive extends PrimitiveBase<TileOverlayOptions> implements ITileOverlayOptionsPrimitive {

    public TileOverlayOptionsPrimitive(final TileOverlayOptions overlay) {
        super(overlay);
    }

    @Override
    public boolean getFadeIn() {
        return get().getFadeIn();
    }

    @Override
    public ITileProviderPrimitive getTileProvider() {
        // Unlike the other getters, the provider is passed through Primitives.create on each call
        // instead of being returned as is.
        return Primitives.create(get().getTileProvider());
    }

    @Override
    public float getZIndex() {
        return get().getZIndex();
    }

    @Override
    public boolean isVisible() {
        return get().isVisible();
    }
}
