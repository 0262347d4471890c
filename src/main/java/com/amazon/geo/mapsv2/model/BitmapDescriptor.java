/*
 * Wraps an engine-side bitmap delegate in a final value object. Equality and hashing rest wholly
 * on the delegate, and id() hands that same delegate back so other classes can pass it to the
 * engine.
 */
package com.amazon.geo.mapsv2.model;

import com.amazon.geo.mapsv2.model.internal.IBitmapDescriptorDelegate;

/**
 * Defines an image. For a Marker, it can be used to set the image of the marker icon.
 * See {@link BitmapDescriptorFactory}
 * for a convenient factory interface for creating Bitmap descriptors.
 */
public final class BitmapDescriptor
{
    public final IBitmapDescriptorDelegate delegate;

    /**
     * @hide
     */
    public BitmapDescriptor(IBitmapDescriptorDelegate delegate)
    {
        this.delegate = delegate;
        // Registers this wrapper with its delegate; a null delegate fails here with
        // NullPointerException.
        delegate.setWrapper(this);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison; because the class is final, this acts the same as an instanceof
        // test.
        if (getClass() != obj.getClass())
            return false;
        BitmapDescriptor other = (BitmapDescriptor)obj;
        if (delegate == null) {
            if (other.delegate != null)
                return false;
        } else if (!delegate.equals(other.delegate))
            return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((delegate == null) ? 0 : delegate.hashCode());
        return result;
    }

    /**
     * @hide
     */
    public Object id()
    {
        // Returned as Object; writeBitmapDescriptor and GroundOverlay.setImage cast it back to
        // IBitmapDescriptorDelegate.
        return delegate;
    }

}
