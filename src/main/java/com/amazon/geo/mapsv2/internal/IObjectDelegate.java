/*
 * Common base for delegates: identity through equals, hashCode and toString, and a settable
 * back-reference to the object that wraps it.
 */
package com.amazon.geo.mapsv2.internal;

public interface IObjectDelegate {

    public abstract boolean equals(Object obj);

    public abstract Object getWrapper();

    public abstract int hashCode();

    public abstract void setWrapper(Object wrapper);

    public abstract String toString();
}
