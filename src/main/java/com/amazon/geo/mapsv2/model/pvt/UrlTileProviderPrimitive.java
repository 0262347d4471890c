/*
 * Adapts a UrlTileProvider to IUrlTileProviderPrimitive. Tile and URL requests go straight to the
 * provider, and tiles are converted by Primitives.create. Width and height are read through the
 * UrlTileProvider.Accessor type, with the provider from get() as the argument, instead of through
 * methods on the provider itself.
 */
package com.amazon.geo.mapsv2.model.pvt;

import com.amazon.geo.mapsv2.model.UrlTileProvider;
import com.amazon.geo.mapsv2.model.internal.ITilePrimitive;
import com.amazon.geo.mapsv2.model.internal.IUrlTileProviderPrimitive;
import com.amazon.geo.mapsv2.pvt.PrimitiveBase;

import java.net.URL;

/**
 * Private implementation of IUrlTileProviderPrimitive
 */
public class UrlTileProviderPrimitive extends PrimitiveBase<UrlTileProvider> implements IUrlTileProviderPrimitive {

    public UrlTileProviderPrimitive(final UrlTileProvider provider) {
        super(provider);
    }

    @Override
    public int getHeight() {
        return ((UrlTileProvider.Accessor) null).getHeight(get());
    }

    @Override
    public ITilePrimitive getTile(final int x, final int y, final int zoom) {
        return Primitives.create(get().getTile(x, y, zoom));
    }

    @Override
    public URL getTileUrl(final int x, final int y, final int zoom) {
        // The provider's URL is returned without conversion, unlike getTile, which wraps its
        // result.
        return get().getTileUrl(x, y, zoom);
    }

    @Override
    public int getWidth() {
        return ((UrlTileProvider.Accessor) null).getWidth(get());
    }
}
