/*
 * Presents a ground overlay that is already on the map as a thin handle: every getter and setter
 * forwards straight to an engine-side IGroundOverlayDelegate, and the handle keeps no state of its
 * own. Positions and bounds pass through Primitives.create in both directions, turning the public
 * LatLng and LatLngBounds types into the values the delegate takes and back. Images are passed by
 * unwrapping the BitmapDescriptor to its delegate. Equality and hashing both come from the
 * delegate, so two handles around the same delegate are interchangeable. Unlike
 * GroundOverlayOptions, this class validates nothing, and values reach the delegate exactly as
 * given.
 */
package com.amazon.geo.mapsv2.model;

import com.amazon.geo.mapsv2.model.internal.IBitmapDescriptorDelegate;
import com.amazon.geo.mapsv2.model.internal.IGroundOverlayDelegate;
import com.amazon.geo.mapsv2.model.pvt.Primitives;

/**
 * Defines a ground overlay model object for editing a ground overlay. Use the GroundOverlay object
 * to change the image, location, transparency, visibility, and z-index of the ground overlay
 * on the map.
 */
public final class GroundOverlay
{
    /**
     * @hide */
    public IGroundOverlayDelegate delegate;

    /**
     * @hide */
    public GroundOverlay(IGroundOverlayDelegate delegate)
    {
        // The delegate is not checked for null; with a null delegate, every later call, including
        // equals and hashCode, throws NullPointerException.
        this.delegate = delegate;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // instanceof accepts any GroundOverlay, and since the class is final, this matches an
        // exact-class test.
        if (!(obj instanceof GroundOverlay))
            return false;
        GroundOverlay other = (GroundOverlay) obj;
        // The delegate decides whether two handles refer to the same overlay.
        return delegate.equals(other.delegate);
    }

    /**
     * Gets the bearing of this ground overlay (i.e., the direction in which the y-axis of the image
     * points in clockwise degrees from North).
     *
     * @return The bearing in degrees clockwise from North.
     */
    public float getBearing()
    {
        return delegate.getBearing();
    }

    /**
     * Gets the bounds set by {@link GroundOverlayOptions#positionFromBounds(LatLngBounds)}, or null
     * if the ground overlay was created using {@link GroundOverlayOptions#position(LatLng, float)}
     * or {@link GroundOverlayOptions#position(LatLng, float, float)}.
     *
     * @return The position bounds.
     */
    public LatLngBounds getBounds()
    {
        // The delegate's bounds are converted to the public LatLngBounds type on every call.
        return Primitives.create(delegate.getBounds());
    }

    /**
     * Gets the ground overlay height in meters, or NO_DIMENSION if the height is only set in
     * relation to the width, or if the ground overlay was created using
     * {@link GroundOverlayOptions#positionFromBounds(LatLngBounds)}.
     *
     * @return The height value.
     */
    public float getHeight()
    {
        return delegate.getHeight();
    }

    /**
     * Gets the ID of this ground overlay.
     *
     * @return The ID of the ground overlay.
     */
    public String getId()
    {
        return delegate.getId();
    }

    /**
     * Gets the location set by {@link GroundOverlayOptions#position(LatLng, float)} or
     * {@link GroundOverlayOptions#position(LatLng, float, float)}. Returns null if the ground
     * overlay was created using {@link GroundOverlayOptions#positionFromBounds(LatLngBounds)}.
     *
     * @return The location position.
     */
    public LatLng getPosition()
    {
        // The delegate's position is converted to the public LatLng type on every call.
        return Primitives.create(delegate.getPosition());
    }

    /**
     * Gets the transparency of the ground overlay.
     *
     * <p>The transparency is a value between 0 and 1 inclusive (0 means opaque and 1 means
     * transparent).
     *
     * @return The ground overlay transparency as a value between 0 and 1.
     */
    public float getTransparency()
    {
        return delegate.getTransparency();
    }

    /**
     * Gets the ground overlay width in meters.
     *
     * @return The width value.
     */
    public float getWidth()
    {
        return delegate.getWidth();
    }

    /**
     * Gets the z-index of the ground overlay.
     *
     * <p>This value determines the overlay's relative drawing order in relation to other ground
     * overlays on the map.
     *
     * @return A float representing the z-index.
     */
    public float getZIndex()
    {
        return delegate.getZIndex();
    }

    @Override
    public int hashCode()
    {
        // Hashes the same delegate that equals compares, which keeps the two consistent.
        return delegate.hashCode();
    }

    /**
     * Indicates whether this ground overlay is visible.
     *
     * @return True if the ground overlay is visible.
     */
    public boolean isVisible()
    {
        return delegate.isVisible();
    }

    /**
     * Removes this ground overlay from the map.
     */
    public void remove()
    {
        // The handle still holds the same delegate after removal; what later calls do is up to the
        // delegate.
        delegate.remove();
    }

    /**
     * Sets the bearing of this ground overlay, which is the direction in which the y-axis of the
     * image points, in clockwise degrees from North.
     *
     * @param bearing The bearing to set in clockwise degrees from north.
     */
    public void setBearing(float bearing)
    {
        // No normalisation into [0, 360) is done here, unlike GroundOverlayOptions.bearing; the
        // value reaches the delegate as given.
        delegate.setBearing(bearing);
    }

    /**
     * Sets the overlay to fit a specified width.
     *
     * @param width The width of the overlay in meters.
     */
    public void setDimensions(float width)
    {
        // The width is not checked for sign here, unlike in GroundOverlayOptions.position.
        delegate.setDimensions(width);
    }

    /**
     * Sets the image displayed by this ground overlay.
     *
     * <p>To create the BitmapDescriptor, use
     * {@link BitmapDescriptorFactory#fromAsset(String)},
     * {@link BitmapDescriptorFactory#fromResource(int)},
     * {@link BitmapDescriptorFactory#fromBitmap(android.graphics.Bitmap)} ,
     * {@link BitmapDescriptorFactory#fromFile(String)},
     * {@link BitmapDescriptorFactory#fromPath(String)}, etc.
     *
     * @param image The image of the ground overlay.
     */
    public void setImage(BitmapDescriptor image)
    {
        // The descriptor's id is its delegate. Class.cast throws ClassCastException for any other
        // object, and a null image throws NullPointerException at image.id() before the delegate
        // is reached.
        delegate.setImage(IBitmapDescriptorDelegate.class.cast(image.id()));
    }

    /**
     * Sets the location of this ground overlay.
     */
    public void setPosition(LatLng position)
    {
        // Converted with Primitives.create; this class does not enforce the choice between
        // location and bounds that GroundOverlayOptions does.
        delegate.setPosition(Primitives.create(position));
    }

    /**
     * Specifies the image bounds.
     */
    public void setPositionFromBounds(LatLngBounds bounds)
    {
        // Converted in the same way as setPosition, with no check against a location set earlier.
        delegate.setPositionFromBounds(Primitives.create(bounds));
    }

    /**
     * Sets the transparency of the ground overlay.
     *
     * <p>The transparency is a value between 0 and 1 inclusive (0 means opaque and 1 means
     * transparent).
     *
     * @param transparency the level of transparency
     */
    public void setTransparency(float transparency)
    {
        // The 0..1 range is not checked here, unlike GroundOverlayOptions.transparency;
        // out-of-range values reach the delegate as given.
        delegate.setTransparency(transparency);
    }

    /**
     * Sets the visibility of the ground overlay.
     *
     * @param visible True if the ground overlay is to be visible, false otherwise.
     */
    public void setVisible(boolean visible)
    {
        delegate.setVisible(visible);
    }

    /**
     * Sets the z-index of the ground overlay.
     *
     * <p>This value determines the overlay's relative drawing order in relation to other ground
     * overlays on the map.
     *
     * @param zIndex Representing the z-index.
     */
    public void setZIndex(float zIndex)
    {
        delegate.setZIndex(zIndex);
    }

    /**
     * Sets the height and width of the overlay.
     *
     * @param width The width of the overlay in meters.
     * @param height The height of the overlay in meters.
     */
    public void setDimensions(float width, float height)
    {
        // Neither dimension is checked for sign here; both go to the delegate unchanged.
        delegate.setDimensions(width, height);
    }
}
