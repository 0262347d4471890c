/*
 * Box given by two corner points, southwest and northeast; LatLngBoundsPrimitive implements it by
 * wrapping both corners of a LatLngBounds.
 */
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.internal.IObjectDelegate;

/**
 * Delegate interface for the LatLngBounds class.
 * 
 * @hide
 */
public interface ILatLngBoundsPrimitive extends IObjectDelegate
{
	public ILatLngPrimitive getSouthwest();

	public ILatLngPrimitive getNortheast();
}
