/*
 * Read-only options for a tile overlay: the ITileProviderPrimitive that supplies tiles, plus
 * z-index, visibility and fade-in.
 */
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.internal.IObjectDelegate;

/**
 * Corresponds to class com.amazon.geo.mapsv2.model.TileOverlayOptions
 * 
 * @hide
 */
public interface ITileOverlayOptionsPrimitive extends IObjectDelegate
{
	public ITileProviderPrimitive getTileProvider();

	public float getZIndex();

	public boolean isVisible();

	public boolean getFadeIn();
}
