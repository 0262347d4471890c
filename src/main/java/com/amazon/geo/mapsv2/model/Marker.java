/*
 * Exposes a map marker through a thin wrapper: every getter and setter forwards to the
 * IMarkerDelegate given at construction, which holds the marker's actual state. Positions and
 * icons are converted at the boundary through Primitives, so callers see LatLng and
 * BitmapDescriptor while the delegate gets its own types. Equality and hashing depend only on the
 * delegate, so wrappers over the same delegate compare equal.
 */
package com.amazon.geo.mapsv2.model;

import com.amazon.geo.mapsv2.model.internal.IMarkerDelegate;
import com.amazon.geo.mapsv2.model.pvt.Primitives;

public final class Marker
{
    /**
     * Final and set once, so a Marker stays bound to one delegate for its whole life.
     */
    public final IMarkerDelegate delegate;

    public Marker(IMarkerDelegate markerDelegate)
    {
        delegate = markerDelegate;
        // Registers this wrapper with the delegate; a null delegate throws a NullPointerException
        // here.
        markerDelegate.setWrapper(this);
    }

    @Override
    public boolean equals(Object o)
    {
        if (Marker.this == o)
        {
            return true;
        }
        if (o == null)
        {
            return false;
        }
        // Exact class comparison, so only another Marker can be equal; the class is final, so no
        // subclass is involved.
        if (Marker.this.getClass() != o.getClass())
        {
            return false;
        }
        Marker other = (Marker) o;
        // Two markers are equal exactly when their delegates are equal, using the delegate's own
        // equals.
        if (delegate == null)
        {
            if (other.delegate != null)
            {
                return false;
            }
        }
        else if (!delegate.equals(other.delegate))
        {
            return false;
        }
        return true;
    }

    public float getAlpha()
    {
        return Marker.this.delegate.getAlpha();
    }

    /** Returns the ID of this marker. */
    public String getId()
    {
        return delegate.getId();
    }

    public LatLng getPosition()
    {
        // Primitives.create converts the delegate's position into a LatLng on every call, so the
        // result reflects the delegate's current state.
        return Primitives.create(Marker.this.delegate.getPosition());
    }

    /** Returns the rotation of the marker. */
    public float getRotation()
    {
        return Marker.this.delegate.getRotation();
    }

    /** Returns the snippet of the marker. */
    public String getSnippet()
    {
        return Marker.this.delegate.getSnippet();
    }

    /** Returns the title of the marker. */
    public String getTitle()
    {
        return Marker.this.delegate.getTitle();
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // Gives 31 plus the delegate's hash (31 if the delegate is null), consistent with equals.
        result = prime * result + ((delegate == null) ? 0 : delegate.hashCode());
        return result;
    }

    /** Hides this marker's info window. */
    public void hideInfoWindow()
    {
        Marker.this.delegate.hideInfoWindow();
    }

    public boolean isDraggable()
    {
        return Marker.this.delegate.isDraggable();
    }

    public boolean isFlat()
    {
        return Marker.this.delegate.isFlat();
    }

    /** Indicates whether the marker's info window is shown. */
    public boolean isInfoWindowShown()
    {
        return Marker.this.delegate.isInfoWindowShown();
    }

    public boolean isVisible()
    {
        return Marker.this.delegate.isVisible();
    }

    /** Removes this marker. */
    public void remove()
    {
        // The wrapper keeps its delegate after this call; what further calls do is up to the
        // delegate.
        Marker.this.delegate.remove();
    }

    /** Sets the alpha (transparency) of the marker. */
    public void setAlpha(float alpha)
    {
        Marker.this.delegate.setAlpha(alpha);
    }

    /** Sets the anchor point of this marker. */
    public void setAnchor(float anchorU, float anchorV)
    {
        Marker.this.delegate.setAnchor(anchorU, anchorV);
    }

    /** Sets the draggability of this marker. */
    public void setDraggable(boolean draggable)
    {
        Marker.this.delegate.setDraggable(draggable);
    }

    /** Sets the marker orientation to be flat or billboard. */
    public void setFlat(boolean flat)
    {
        delegate.setFlat(flat);
    }

    /** Sets the icon object which will be drawn for this marker. */
    public void setIcon(BitmapDescriptor icon)
    {
        // Primitives.unwrap turns the descriptor into the form the delegate takes before it is
        // passed on.
        Marker.this.delegate.setIcon(Primitives.unwrap(icon));
    }

    /** Sets the anchor point of the info window of this marker. */
    public void setInfoWindowAnchor(float u, float v)
    {
        Marker.this.delegate.setInfoWindowAnchor(u, v);
    }

    /** Sets the position of the marker. */
    public void setPosition(LatLng position)
    {
        // Converts the LatLng through Primitives.create, the counterpart of the conversion in
        // getPosition.
        Marker.this.delegate.setPosition(Primitives.create(position));
    }

    /** Sets the rotation of the marker. */
    public void setRotation(float rotation)
    {
        Marker.this.delegate.setRotation(rotation);
    }

    /** Sets the snippet of the marker. */
    public void setSnippet(String snippet)
    {
        Marker.this.delegate.setSnippet(snippet);
    }

    /** Sets the title of the marker. */
    public void setTitle(String title)
    {
        Marker.this.delegate.setTitle(title);
    }

    /** Sets the visibility of the marker. */
    public void setVisible(boolean visible)
    {
        delegate.setVisible(visible);
    }

    /** Shows the info window for this marker. */
    public void showInfoWindow()
    {
        Marker.this.delegate.showInfoWindow();
    }
}
