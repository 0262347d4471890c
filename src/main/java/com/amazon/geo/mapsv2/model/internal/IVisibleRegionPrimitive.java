/*
 * Visible map area given as four corner points, near and far, left and right, plus an
 * ILatLngBoundsPrimitive.
 */
package com.amazon.geo.mapsv2.model.internal;

/**
 * 
 * @hide
 */
public interface IVisibleRegionPrimitive
{
	ILatLngPrimitive getNearLeft();

	ILatLngPrimitive getNearRight();

	ILatLngPrimitive getFarLeft();

	ILatLngPrimitive getFarRight();

	ILatLngBoundsPrimitive getLatLngBounds();
}
