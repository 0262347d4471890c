/*
 * Collects the settings for a new ground overlay through chaining setters and moves them across a
 * parcel. Position is set either by a location with a width and optional height, or by bounds.
 * Each of those setters refuses once the other has been used, so whichever is called first wins.
 * bearing is normalised into [0, 360) and transparency is range-checked, while anchor, zIndex and
 * image are stored as given. writeToParcel writes the fields in a fixed order that
 * GroundOverlayOptionsCreator reads back; the image part goes through the remote map engine, so
 * parcelling needs the runtime loaded.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

/**
 * Defines options for a ground overlay that can be added to a map.
 * This provides a way to add an image to the map that is static with respect to
 * the Earth.
 * <p>
 * There are two methods for specifying a ground overlay's position:
 * <ul>
 *  <li>Using a location with a width and optional height.</li>
 *  <li>Using a LatLngBounds.</li>
 * </ul>
 * Only one of them can be used. If the position is not set, {@link #getLocation()} and
 * {@link #getBounds()} return null.
 */
public final class GroundOverlayOptions implements SafeParcelable
{
    /**
     * Marks an unset height; -1 cannot clash with a real height because the position setters
     * reject negative sizes.
     */
    public static final float NO_DIMENSION = -1f;
    /**
     * Set only through anchor(u, v), which does no range check.
     */
    public float anchorU;
    public float anchorV;
    public float bearing;
    /**
     * Set only by positionFromBounds; while it is non-null, both position overloads throw.
     */
    public LatLngBounds bounds;
    public float height;
    /**
     * Set only by the position overloads; while it is non-null, positionFromBounds throws.
     */
    public LatLng location;
    public float transparency;
    public float width;
    public float zIndex;
    public boolean visible;
    public BitmapDescriptor image;

    /**
     * Creates a new GroundOverlayOptions object with default options.
     */
    public GroundOverlayOptions()
    {
        this.anchorU = 0;
        this.anchorV = 0;
        this.bearing = 0;
        this.bounds = null;
        // Height starts unset and only the three-argument position gives it a value.
        this.height = NO_DIMENSION;
        this.location = null;
        this.transparency = 0;
        // Width defaults to 10 even when the overlay is later placed by bounds, because
        // positionFromBounds does not touch it.
        this.width = 10;
        this.zIndex = 0;
        this.visible = true;
        this.image = null;
    }

    /**
     * Used by GroundOverlayOptionsCreator to restore every field directly. It bypasses the
     * setters' checks and the bearing normalisation, so parcelled values come back unchanged.
     */
    public GroundOverlayOptions(float anchorU, float anchorV, float bearing, LatLngBounds bounds,
            float height, LatLng location, float transparency, float width, float zIndex,
            boolean visible, BitmapDescriptor image)
    {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        this.bearing = bearing;
        this.bounds = bounds;
        this.height = height;
        this.location = location;
        this.transparency = transparency;
        this.width = width;
        this.zIndex = zIndex;
        this.visible = visible;
        this.image = image;
    }

    /**
     * Specifies the part of the image that should correspond to the ground overlay anchor.
     * <p>
     * The default is (0, 0).
     */
    public GroundOverlayOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    /**
     * Returns the u value controlling the placement of the ground overlay on the x-axis.
     */
    public float getAnchorU() {
        return anchorU;
    }

    /**
     * Returns the v value controlling the placement of the ground overlay on the y-axis.
     */
    public float getAnchorV() {
        return anchorV;
    }

    /**
     * Specifies the bearing for the ground overlay in degrees clockwise from north. The value is
     * normalized to be greater than or equal to 0 and less than 360.
     * The default bearing is 0.
     */
    public GroundOverlayOptions bearing(float bearing) {
        // Java's % keeps the sign of the dividend: -30 % 360 is -30, and 725 % 360 is 5.
        this.bearing = bearing % 360;
        // In Java, -0f == 0f is true, so this branch catches both zeros and stores a positive 0;
        // for example, -360 % 360 gives -0f, which becomes 0f.
        if (this.bearing == -0f) {
            this.bearing = 0f;
        } else if (this.bearing < 0) {
            // Negative remainders are moved up one full turn; for example, -30 becomes 330.
            this.bearing += 360;
        }
        return this;
    }

    /**
     * Returns the bearing of the ground overlay in clockwise degrees, greater than or equal to 0
     * and less than 360.
     */
    public float getBearing() {
        return bearing;
    }

    /**
     * Returns the bounds.
     */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /**
     * Returns the height in meters, or NO_DIMENSION if it is not set, or if the
     * ground overlay was created using {@link #positionFromBounds(LatLngBounds)}.
     */
    public float getHeight() {
        return height;
    }

    /**
     * Returns the image.
     */
    public BitmapDescriptor getImage() {
        return image;
    }

    /**
     * Returns the location specified as a position, or null if the ground overlay was created using
     * {@link #positionFromBounds(LatLngBounds)}.
     */
    public LatLng getLocation() {
        return location;
    }

    /**
     * Returns the transparency value.
     */
    public float getTransparency() {
        return transparency;
    }

    /**
     * Returns the width in meters.
     */
    public float getWidth() {
        return width;
    }

    /**
     * Returns the zIndex.
     */
    public float getZIndex() {
        return zIndex;
    }

    /**
     * Specifies the image to be displayed at the specified location.
     * @param image The image of the ground overlay.
     */
    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    /**
     * If true, the ground overlay will be visible. Defaults to true.
     */
    public GroundOverlayOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * The location and dimensions of the ground overlay, using a given width in meters.
     * <p>
     * The height is reset to NO_DIMENSION.
     *
     * @param location The LatLng location of the image.
     * @param width The width of the ground overlay in meters.
     * @throws IllegalStateException if the position has already been set from bounds.
     * @throws IllegalArgumentException if the location is null, or if the width is negative.
     */
    public GroundOverlayOptions position(LatLng location, float width) {
        // Checked first, so calling this after positionFromBounds fails even when the arguments
        // are valid.
        if (bounds != null) {
            throw new IllegalStateException("Position has already been set using positionFromBounds");
        }
        if (location == null) {
            throw new IllegalArgumentException("Location must be specified");
        }
        // Zero width is accepted and only negatives are rejected; NaN passes, because NaN < 0 is
        // false.
        if (width < 0) {
            throw new IllegalArgumentException("Width must be non-negative");
        }
        this.location = location;
        this.width = width;
        // Resetting the height means a later two-argument call discards a height set by the
        // three-argument form.
        this.height = NO_DIMENSION;
        return this;
    }

    /**
     * The location and dimensions of the ground overlay, using the given width and height
     * in meters.
     *
     * @param location The LatLng location of the image.
     * @param width The width of the ground overlay in meters.
     * @param height The height of the ground overlay in meters.
     * @throws IllegalStateException if the position has already been set from bounds.
     * @throws IllegalArgumentException if the location is null, or if the width is negative, or if
     * the height is negative.
     */
    public GroundOverlayOptions position(LatLng location, float width, float height) {
        // Same order of checks as the two-argument form, with an extra check on height.
        if (bounds != null) {
            throw new IllegalStateException("Position has already been set using positionFromBounds");
        }
        if (location == null) {
            throw new IllegalArgumentException("Location must be specified");
        }
        if (width < 0) {
            throw new IllegalArgumentException("Width must be non-negative");
        }
        if (height < 0) {
            throw new IllegalArgumentException("Height must be non-negative");
        }
        this.location = location;
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Sets the bounds of the overlay.
     * The bounds can be rotated using {@link #bearing(float)}.
     *
     * @throws IllegalStateException if the position has already been set using a location.
     */
    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        // A location set by either position overload blocks bounds, and the message includes the
        // LatLng's string form.
        if (location != null) {
            throw new IllegalStateException("Position has already been set using position: "
                    + location);
        }
        // No null check is made: passing null leaves bounds null, so position(...) is still
        // allowed afterwards.
        this.bounds = bounds;
        return this;
    }

    /**
     * Specifies the transparency of the ground overlay. The default transparency is 0
     * (not transparent).
     *
     * @param transparency a value between 0 and 1 inclusive.
     * @throws IllegalArgumentException if transparency is not between 0 and 1 inclusive.
     */
    public GroundOverlayOptions transparency(float transparency) {
        // Both ends are inclusive, so 0 and 1 are accepted; NaN also passes, because both
        // comparisons are false.
        if (transparency < 0 || transparency > 1) {
            throw new IllegalArgumentException("Transparency must be in the range [0..1]");
        }
        this.transparency = transparency;
        return this;
    }

    /**
     * Returns the visibility.
     */
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // This field order is the wire format; GroundOverlayOptionsCreator reads the same
        // sequence, so the two must change together.
        out.writeFloat(getAnchorU());
        out.writeFloat(getAnchorV());
        out.writeFloat(getBearing());
        // Bounds and location are both written, either of which may be null, so the reader can
        // restore whichever position mode was used.
        out.writeParcelable(getBounds(), flags);
        out.writeFloat(getHeight());
        out.writeParcelable(getLocation(), flags);
        out.writeFloat(getTransparency());
        out.writeFloat(getWidth());
        out.writeFloat(getZIndex());
        // visible is written as one byte and read back as true for any non-zero value.
        out.writeByte(isVisible() ? (byte) 1 : (byte) 0);
        // The image is written last through the engine's factory, even when it is null, so this
        // call throws NullPointerException if the runtime is not loaded.
        BitmapDescriptorFactory.writeBitmapDescriptor(getImage(), out, flags);
    }

    /**
     * Specifies the zIndex (i.e., stacking order) of the ground overlay. A higher number means
     * this ground overlay is stacked above those with lower numbers.
     */
    public GroundOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /**
     * Android looks up this static field named CREATOR when it reads a GroundOverlayOptions from a
     * parcel.
     */
    public static final GroundOverlayOptionsCreator CREATOR = new GroundOverlayOptionsCreator();

    @Override
    public int describeContents()
    {
        return 0;
    }
}
