/*
 * Wraps an indoor-level delegate and forwards activation and name lookups to it. The constructor
 * registers the wrapper with its delegate. Equals and hashCode look only at the delegate, so two
 * wrappers over the same delegate act as one key.
 */
package com.amazon.geo.mapsv2.model;

import com.amazon.geo.mapsv2.model.internal.IIndoorLevelDelegate;

public final class IndoorLevel
{
    /**
     * Public and not final, so it can be reassigned, which is why equals and hashCode allow it to
     * be null.
     */
    public IIndoorLevelDelegate delegate;

    public IndoorLevel(IIndoorLevelDelegate indoorLevelDelegate)
    {
        this.delegate = indoorLevelDelegate;
        // A null delegate throws a NullPointerException here.
        indoorLevelDelegate.setWrapper(this);
    }

    public void activate()
    {
        IndoorLevel.this.delegate.activate();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null)
        {
            return false;
        }
        if (IndoorLevel.this.getClass() != o.getClass())
        {
            return false;
        }
        IndoorLevel other = (IndoorLevel) o;
        if (delegate == null) {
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

    /** Returns the name of the indoor level. */
    public String getName()
    {
        return IndoorLevel.this.delegate.getName();
    }

    /** Returns the short name of the indoor level. */
    public String getShortName()
    {
        return delegate.getShortName();
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // Gives 31 plus the delegate's hash, or 31 for a null delegate, in step with equals.
        result = prime * result + ((delegate == null) ? 0 : delegate.hashCode());
        return result;
    }
}
