/*
 * Wraps a TileProvider so that tile requests arrive as ITileProviderPrimitive calls and answers
 * come back as ITilePrimitive values.
 */
package com.amazon.geo.mapsv2.model.pvt;

import com.amazon.geo.mapsv2.model.TileProvider;
import com.amazon.geo.mapsv2.model.internal.ITilePrimitive;
import com.amazon.geo.mapsv2.model.internal.ITileProviderPrimitive;
import com.amazon.geo.mapsv2.pvt.PrimitiveBase;

/**
 * Private implementation of {@link ITileProviderPrimitive}
 */
public class TileProviderPrimitive extends PrimitiveBase<TileProvider> implements ITileProviderPrimitive {

    public TileProviderPrimitive(final TileProvider provider) {
        super(provider);
    }

    @Override
    public ITilePrimitive getTile(final int x, final int y, final int zoom) {
        // The x, y and zoom arguments pass through unchanged, and the resulting Tile goes through
        // Primitives.create before it is returned.
        return Primitives.create(get().getTile(x, y, zoom));
    }
}
