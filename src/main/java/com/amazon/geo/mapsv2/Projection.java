/*
 * Wraps a projection delegate and converts between screen points and LatLng or VisibleRegion
 * models through Primitives in both directions.
 */
package com.amazon.geo.mapsv2;

import android.graphics.Point;

import com.amazon.geo.mapsv2.internal.IProjectionDelegate;
import com.amazon.geo.mapsv2.model.LatLng;
import com.amazon.geo.mapsv2.model.VisibleRegion;
import com.amazon.geo.mapsv2.model.pvt.Primitives;

public final class Projection {

    public final IProjectionDelegate delegate;

    /**
     * Registers itself as the delegate's wrapper, so a null delegate fails here.
     */
    public Projection(IProjectionDelegate delegate) {
        this.delegate = delegate;
        this.delegate.setWrapper(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (Projection.class != o.getClass())
            return false;
        Projection other = (Projection) o;
        // Equality depends only on the delegates, matching hashCode, which gives 31 plus the
        // delegate's hash, or 31 for a null delegate.
        if (delegate == null) {
            if (other.delegate != null)
                return false;
        } else if (!delegate.equals(other.delegate))
            return false;
        return true;
    }

    public LatLng fromScreenLocation(Point screenLocation) {
        return Primitives.create(delegate.fromScreenLocation(screenLocation));
    }

    public VisibleRegion getVisibleRegion() {
        return Primitives.create(delegate.getVisibleRegion());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((delegate == null) ? 0 : delegate.hashCode());
        return result;
    }

    public Point toScreenLocation(LatLng location) {
        // Only the LatLng is converted; the delegate returns a platform Point directly.
        return delegate.toScreenLocation(com.amazon.geo.mapsv2.model.pvt.Primitives.create(location));
    }
}
