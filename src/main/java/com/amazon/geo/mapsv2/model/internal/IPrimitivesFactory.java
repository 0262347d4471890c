/*
 * Builds primitive values from raw numbers or from other primitives: points from latitude and
 * longitude, and bounds from two corners. It also builds camera positions from a target plus
 * bearing, tilt and zoom, and visible regions from four points plus bounds.
 */
package com.amazon.geo.mapsv2.model.internal;

/**
 * 
 * @hide
 */
public interface IPrimitivesFactory
{
	public ILatLngPrimitive createLatLng(double latitude, double longitude);

	public ILatLngBoundsPrimitive createLatLngBounds(ILatLngPrimitive southwest, ILatLngPrimitive northeast);

	ICameraPositionPrimitive createCameraPosition(ILatLngPrimitive latLngPrimitive, float bearing, float tilt, float zoom);

	IVisibleRegionPrimitive createVisibleRegion(ILatLngPrimitive latLngPrimitive, ILatLngPrimitive latLngPrimitive2,
			ILatLngPrimitive latLngPrimitive3, ILatLngPrimitive latLngPrimitive4,
			ILatLngBoundsPrimitive latLngPrimitive5);
}
