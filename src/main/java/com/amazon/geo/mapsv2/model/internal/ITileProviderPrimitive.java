/*
 * Supplies tiles on request: getTile returns the ITilePrimitive for tile coordinates x and y at a
 * given zoom.
 */
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.internal.IObjectDelegate;

/**
 * Corresponds to class com.amazon.geo.mapsv2.model.TileProvider
 * 
 * @hide
 */
public interface ITileProviderPrimitive extends IObjectDelegate
{
	public ITilePrimitive getTile(int x, int y, int zoom);
}
