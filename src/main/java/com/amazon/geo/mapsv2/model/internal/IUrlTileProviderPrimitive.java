/*
 * Tile provider that also yields a URL for each x, y and zoom, plus the tile width and height.
 */
package com.amazon.geo.mapsv2.model.internal;

import java.net.URL;

/**
 * Corresponds to class com.amazon.geo.mapsv2.model.UrlTileProvider
 * 
 * @hide
 */
public interface IUrlTileProviderPrimitive extends ITileProviderPrimitive
{
	public URL getTileUrl(int x, int y, int zoom);

	public int getWidth();

	public int getHeight();
}
