/*
 * Mutable handle on a polygon: outline points, holes, visibility, z-index, stroke width and color,
 * fill color and geodesic flag can be set and read back, and remove detaches it.
 */
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.internal.IObjectDelegate;

import java.util.List;

/**
 * This class defines a polygon.
 * 
 * @hide
 */
public interface IPolygonDelegate extends IObjectDelegate {
    void remove();

    void setPoints(List<ILatLngPrimitive> points);

    /**
     * Each inner list is one hole, given as its own list of points.
     */
    void setHoles(List<? extends List<ILatLngPrimitive>> holes);

    void setVisible(boolean visible);

    void setZIndex(float zIndex);

    void setStrokeWidth(float width);

    void setStrokeColor(int color);

    void setFillColor(int color);

    void setGeodesic(boolean isGeodesic);

    String getId();

    List<ILatLngPrimitive> getPoints();

    List<List<ILatLngPrimitive>> getHoles();

    boolean isVisible();

    float getZIndex();

    float getStrokeWidth();

    int getStrokeColor();

    int getFillColor();

    boolean isGeodesic();
}
