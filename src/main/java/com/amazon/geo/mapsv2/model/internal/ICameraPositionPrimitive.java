/*
 * Read-only view of a camera: the target point as an ILatLngPrimitive, plus bearing, tilt and zoom
 * as floats.
 */
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.internal.IObjectDelegate;

/**
 * 
 * @hide
 */
public interface ICameraPositionPrimitive extends IObjectDelegate
{
	float getBearing();

	ILatLngPrimitive getTarget();

	float getTilt();

	float getZoom();
}
