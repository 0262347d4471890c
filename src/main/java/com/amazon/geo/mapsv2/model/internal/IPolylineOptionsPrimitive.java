/*
 * Read-only options for a polyline: point list, visibility, color, geodesic flag, z-index and
 * width. PolylineOptionsPrimitive fills it from a PolylineOptions.
 */
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.internal.IObjectDelegate;

import java.util.List;

/**
 * This class describes the options of a polyline.
 * 
 * @hide
 */
public interface IPolylineOptionsPrimitive extends IObjectDelegate
{
	public List<ILatLngPrimitive> getPoints();

	public boolean isVisible();

	public int getColor();

	public boolean isGeodesic();

	public float getZIndex();

	public float getWidth();
}
