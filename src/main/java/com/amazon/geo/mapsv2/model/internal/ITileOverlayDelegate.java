/*
 * Mutable handle on a tile overlay: fade-in, z-index and visibility can be set and read back, and
 * tile pixel size can be read. The tile cache can be cleared, and remove detaches the overlay.
 */
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.internal.IObjectDelegate;

/**
 * Corresponds to class com.amazon.geo.mapsv2.model.TileOverlay
 * 
 * @hide
 */
public interface ITileOverlayDelegate extends IObjectDelegate
{
	public String getId();

	public boolean getFadeIn();

	public float getZIndex();

	public void setFadeIn(boolean fadeIn);

	public void setZIndex(float zIndex);

	public void remove();

	public int getTileWidthPixels();

	public int getTileHeightPixels();

	public void clearTileCache();

	public void setVisible(boolean visible);

	public boolean isVisible();
}
