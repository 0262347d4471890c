/*
 * Read-only options for building a ground overlay: image, location or bounds, visibility, z-index,
 * transparency, bearing, width, height and the U/V anchor. GroundOverlayOptionsPrimitive
 * implements it by reading a GroundOverlayOptions.
 */
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.internal.IObjectDelegate;

/**
 * This class describes the options of a ground overlay.
 * 
 * @hide
 */
public interface IGroundOverlayOptionsPrimitive extends IObjectDelegate
{
	public IBitmapDescriptorDelegate getImage();

	public ILatLngPrimitive getLocation();

	public boolean isVisible();

	public float getZIndex();

	public float getTransparency();

	public float getBearing();

	public float getWidth();

	public float getHeight();

	public float getAnchorU();

	public float getAnchorV();

	public ILatLngBoundsPrimitive getBounds();
}
