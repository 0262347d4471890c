/*
 * Wraps a map polyline delegate and forwards every getter, setter and remove call to it, so this
 * object keeps no state beyond the delegate. Point lists pass through Primitives in both
 * directions, converting between LatLng lists and the delegate's form. Equality, hash code and
 * text all come from the delegate.
 */
package com.amazon.geo.mapsv2.model;

import com.amazon.geo.mapsv2.model.internal.IPolylineDelegate;
import com.amazon.geo.mapsv2.model.pvt.Primitives;

import java.util.List;

public final class Polyline
{
    public final IPolylineDelegate delegate;

    public Polyline(IPolylineDelegate delegate)
    {
        // A null delegate is rejected at once, since every method dereferences it.
        if (delegate == null)
            throw new IllegalArgumentException("Delegate cannot be null.");
        this.delegate = delegate;
        // Registers this wrapper with the delegate so the delegate can refer back to it. It runs
        // only after the field is set.
        delegate.setWrapper(this);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof Polyline))
            return false;
        // Two wrappers are equal when their delegates are equal, which matches hashCode below.
        return this.delegate.equals(((Polyline)o).delegate);
    }

    public int getColor()
    {
        return this.delegate.getColor();
    }

    public String getId()
    {
        return this.delegate.getId();
    }

    public List<LatLng> getPoints()
    {
        return Primitives.createListLatLng(this.delegate.getPoints());
    }

    public float getWidth()
    {
        return this.delegate.getWidth();
    }

    public float getZIndex()
    {
        return this.delegate.getZIndex();
    }

    @Override
    public int hashCode()
    {
        return this.delegate.hashCode();
    }

    public boolean isGeodesic()
    {
        return this.delegate.isGeodesic();
    }

    public boolean isVisible()
    {
        return this.delegate.isVisible();
    }

    public void remove()
    {
        this.delegate.remove();
    }

    public void setColor(int color)
    {
        this.delegate.setColor(color);
    }

    public void setGeodesic(boolean geodesic)
    {
        this.delegate.setGeodesic(geodesic);
    }

    public void setPoints(List<LatLng> points)
    {
        this.delegate.setPoints(Primitives.createListLatLngDelegate(points));
    }

    public void setVisible(boolean visible)
    {
        this.delegate.setVisible(visible);
    }

    public void setWidth(float width)
    {
        this.delegate.setWidth(width);
    }

    public void setZIndex(float zIndex)
    {
        this.delegate.setZIndex(zIndex);
    }

    @Override
    public String toString()
    {
        return this.delegate.toString();
    }
}
