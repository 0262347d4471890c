/*
 * Exposes a Tile's public data, width and height fields through the ITilePrimitive getters,
 * reading them at call time.
 */
package com.amazon.geo.mapsv2.model.pvt;

import com.amazon.geo.mapsv2.model.Tile;
import com.amazon.geo.mapsv2.model.internal.ITilePrimitive;
import com.amazon.geo.mapsv2.pvt.PrimitiveBase;

/**
 * Private implementation of {@link ITilePrimitive}
 */
public class TilePrimitive extends PrimitiveBase<Tile> implements ITilePrimitive {

    public TilePrimitive(final Tile tile) {
        super(tile);
    }

    @Override
    public byte[] getData() {
        // The byte array is returned directly, so callers share it with the Tile.
        return get().data;
    }

    @Override
    public int getHeight() {
        return get().height;
    }

    @Override
    public int getWidth() {
        return get().width;
    }
}
