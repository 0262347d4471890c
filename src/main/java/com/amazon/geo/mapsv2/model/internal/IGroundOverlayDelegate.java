/*
 * Mutable handle on a ground overlay whose setters change image, placement, visibility, z-index,
 * transparency, bearing and size, and whose getters read them back. Placement can be given either
 * as a point through setPosition or as a box through setPositionFromBounds, and remove detaches
 * the overlay.
 */
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.internal.IObjectDelegate;

/**
 * Delegate interface for Groundoverlay class
 * 
 * @hide
 */
public interface IGroundOverlayDelegate extends IObjectDelegate
{
	public void setImage(IBitmapDescriptorDelegate image);

	public void setPosition(ILatLngPrimitive location);

	public void setPositionFromBounds(ILatLngBoundsPrimitive bounds);

	public void setVisible(boolean visible);

	public void setZIndex(float zIndex);

	public void setTransparency(float transparency);

	public void setBearing(float bearing);

	public void setDimensions(float width, float height);

	/**
	 * Single-argument overload that takes one dimension, unlike the width-and-height form above.
	 */
	public void setDimensions(float dimension);

	public String getId();

	public ILatLngPrimitive getPosition();

	public float getWidth();

	public float getHeight();

	public boolean isVisible();

	public float getZIndex();

	public float getTransparency();

	public float getBearing();

	public ILatLngBoundsPrimitive getBounds();

	public void remove();
}
