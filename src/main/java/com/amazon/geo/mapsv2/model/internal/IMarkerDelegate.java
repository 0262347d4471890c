/*
 * Mutable handle on a map marker whose position, title, snippet, icon, anchor, rotation, flat and
 * draggable flags, visibility and alpha can be set. Most of these can also be read back. The info
 * window is shown, hidden and queried on its own, and remove detaches the marker.
 */
package com.amazon.geo.mapsv2.model.internal;

import com.amazon.geo.mapsv2.internal.IObjectDelegate;

/**
 * This class defines a pin.
 * 
 * @hide
 */
public interface IMarkerDelegate extends IObjectDelegate {
    void remove();

    void setDraggable(boolean draggable);

    void setAnchor(float anchorU, float anchorV);

    void setPosition(ILatLngPrimitive position);

    ILatLngPrimitive getPosition();

    void setTitle(String title);

    String getTitle();

    void setSnippet(String snippet);

    String getSnippet();

    String getId();

    void setIcon(IBitmapDescriptorDelegate icon);

    void setVisible(boolean visible);

    /**
     * The info-window anchor is set apart from the marker anchor given to setAnchor.
     */
    void setInfoWindowAnchor(float anchorU, float anchorV);

    boolean isVisible();

    void setRotation(float degree);

    float getRotation();

    void setFlat(boolean flat);

    boolean isFlat();

    boolean isDraggable();

    void setAlpha(final float alpha);

    float getAlpha();

    void showInfoWindow();

    void hideInfoWindow();

    boolean isInfoWindowShown();
}
