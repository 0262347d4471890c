/*
 * Converts in both directions between screen pixel Points and ILatLngPrimitive coordinates, and
 * reports the visible region; wrapper linkage and identity come from IObjectDelegate.
 */
package com.amazon.geo.mapsv2.internal;

import android.graphics.Point;

import com.amazon.geo.mapsv2.model.internal.ILatLngPrimitive;
import com.amazon.geo.mapsv2.model.internal.IVisibleRegionPrimitive;

public interface IProjectionDelegate extends IObjectDelegate {

    public abstract ILatLngPrimitive fromScreenLocation(Point point);

    public abstract IVisibleRegionPrimitive getVisibleRegion();

    public abstract Point toScreenLocation(ILatLngPrimitive latLng);
}
