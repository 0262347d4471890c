/*
 * Each method returns an ICameraUpdateDelegate describing one camera change: either an absolute
 * target given as a camera position, a coordinate, a coordinate with zoom, or bounds with padding,
 * or a relative move as a pixel scroll or a zoom step.
 */
package com.amazon.geo.mapsv2.internal;

import android.graphics.Point;

import com.amazon.geo.mapsv2.model.internal.ICameraPositionPrimitive;
import com.amazon.geo.mapsv2.model.internal.ILatLngBoundsPrimitive;
import com.amazon.geo.mapsv2.model.internal.ILatLngPrimitive;

public interface ICameraUpdateFactoryDelegate  {

    ICameraUpdateDelegate newCameraPosition(ICameraPositionPrimitive cameraPosition);

    ICameraUpdateDelegate newLatLng(ILatLngPrimitive latLng);

    ICameraUpdateDelegate newLatLngBounds(ILatLngBoundsPrimitive bounds, int padding);

    ICameraUpdateDelegate newLatLngBounds(ILatLngBoundsPrimitive bounds, int width, int height, int padding);

    ICameraUpdateDelegate newLatLngZoom(ILatLngPrimitive latLng, float zoom);

    ICameraUpdateDelegate scrollBy(float xPixel, float yPixel);

    ICameraUpdateDelegate zoomBy(float distanceToZoom);

    /**
     * Same as the one-argument zoomBy, but with a screen Point passed as the focus.
     */
    ICameraUpdateDelegate zoomBy(float distanceToZoom, Point focusPixel);

    ICameraUpdateDelegate zoomIn();

    ICameraUpdateDelegate zoomOut();

    ICameraUpdateDelegate zoomTo(float zoom);
}
