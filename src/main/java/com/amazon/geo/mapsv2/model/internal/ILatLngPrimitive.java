/*
 * Point given as latitude and longitude doubles; LatLngPrimitive implements it by reading the
 * fields of a wrapped LatLng.
 */
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.internal.IObjectDelegate;

/**
 * Corresponds to class com.amazon.geo.mapsv2.model.LatLng
 * 
 * @hide
 */
public interface ILatLngPrimitive extends IObjectDelegate
{
	public double getLatitude();

	public double getLongitude();
}
