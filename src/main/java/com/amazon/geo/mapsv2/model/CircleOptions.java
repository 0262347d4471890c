/*
 * Holds the settings for a circle as public mutable fields with chaining setters, and moves them
 * across a parcel boundary. writeToParcel and the Parcel constructor must write and read the same
 * seven values in the same order. CircleOptionsCreator reaches that constructor through the
 * CREATOR field. equals and hashCode cover all seven fields, and center is compared by its own
 * equals. The setters do no validation, so a negative radius or width is stored unchanged.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

/**
 * Defines options for a circle that is added to a map.
 * Circle options specify attributes such as the center, radius, and stroke width and color. To
 * create a circle, pass the CircleOptions object to the map's addCircle method.
 * <p>
 * Example usage:
 * <p>
 * <pre>
 * CircleOptions dotted = new CircleOptions()
 *         .center(location)
 *         .radius(1 /* meter *\/)
 *         .fillColor(0xff000000)
 *         .strokeWidth(0);
 * circle = myMap.addCircle(dotted);
 * </pre>
 */
public final class CircleOptions implements SafeParcelable
{
    /**
     * Null until center(...) is called; equals, hashCode and both parcel paths accept null.
     */
    public LatLng center = null;
    public int fillColor = 0;
    public double radius = 0d;
    /**
     * Alpha byte 0xff with zero colour bytes, which is opaque.
     */
    public int strokeColor = 0xff000000;
    public float strokeWidth = 10.0f;
    public float zIndex = 0.0f;
    public boolean visible = true;

    /**
     * Creates new CircleOptions object with default options.
     */
    public CircleOptions()
    {
    }

    /**
     * Specifies the center of the circle.
     */
    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }

        // instanceof also rejects null; since the class is final, no subclass can break symmetry.
        if (!(o instanceof CircleOptions)) {
            return false;
        }

        CircleOptions other = (CircleOptions) o;

        // A null center matches only another null center.
        if (this.center == null) {
            if (other.center != null) {
                return false;
            }
        } else if (!this.center.equals(other.center)) {
            return false;
        }

        // Numeric fields are compared with ==, so two distinct options that both hold a NaN radius
        // or width are never equal.
        return this.fillColor == other.fillColor && this.radius == other.radius
                && this.strokeColor == other.strokeColor && this.strokeWidth == other.strokeWidth
                && this.zIndex == other.zIndex && this.visible == other.visible;
    }

    /**
     * Sets the fill color of the circle to the given ARGB color.
     * <p>
     * The default value is 0x00000000 (transparent).
     *
     * @param color Fill color value in ARGB format. The format is 0xAARRGGBB, also available in
     *     {@link android.graphics.Color Color}.
     */
    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    /**
     * Returns the center as a <code>LatLng</code>.
     */
    public LatLng getCenter() {
        return center;
    }

    /**
     * Returns the fill color.
     */
    public int getFillColor() {
        return fillColor;
    }

    /**
     * Returns the radius in meters.
     */
    public double getRadius() {
        return radius;
    }

    /**
     * Returns the stroke color.
     */
    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * Returns the stroke width in screen pixels.
     */
    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Returns the zIndex of the circle.
     */
    public float getZIndex() {
        return zIndex;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        // Seed 17 with multiplier 31 forms a polynomial over the fields in a fixed order, so
        // changing the order of these lines changes every hash.
        int result = 17;
        result = prime * result + this.fillColor;
        // The double's raw IEEE bits are used so that all 64 bits take part in the hash.
        long longHash = Double.doubleToLongBits(this.radius);
        // High and low 32 bits are XORed into one int, the same folding Double.hashCode uses; for
        // example, the default radius 0d has all-zero bits and adds 0.
        result = prime * result + (int) (longHash ^ (longHash >>> 32));
        result = prime * result + this.strokeColor;
        // floatToIntBits adds the raw bit pattern, so the default width 10.0f adds its IEEE
        // encoding and not the number 10.
        result = prime * result + Float.floatToIntBits(this.strokeWidth);
        result = prime * result + Float.floatToIntBits(this.zIndex);
        // true adds 1 and false adds 0 after the multiply.
        result = prime * result + (this.visible ? 1 : 0);
        // center is hashed last and contributes 0 when it is null, matching the null handling in
        // equals.
        result = prime * result + ((this.center == null) ? 0 : this.center.hashCode());
        return result;
    }

    /**
     * Returns the visibility of the circle.
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Sets the radius in meters.
     */
    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Sets the stroke color of the circle.
     * <p>
     * The default value is 0xff000000 (black).
     *
     * @param color Stroke color value in ARGB format. The format is 0xAARRGGBB, also available in
     *     {@link android.graphics.Color Color}.
     */
    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    /**
     * Sets the stroke width in screen pixels.
     * <p>
     * The default value is 10.
     */
    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    /**
     * Sets the visibility of the circle.
     * <p>
     * The default value is true.
     *
     * @param visible true to render the circle, false to render nothing
     */
    public CircleOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // This order (center, fill colour, radius, stroke colour, stroke width, zIndex, visible)
        // is the wire format, and the Parcel constructor reads the same sequence.
        out.writeParcelable(this.center, flags);
        out.writeInt(this.fillColor);
        out.writeDouble(this.radius);
        out.writeInt(this.strokeColor);
        out.writeFloat(this.strokeWidth);
        out.writeFloat(this.zIndex);
        // The boolean is written as one byte; any non-zero byte reads back as true.
        out.writeByte((byte) (this.visible ? 1 : 0));
    }

    /**
     * Sets the zIndex of the circle.
     * <p>
     * The default value is 0.0.
     *
     * @param zIndex zIndex of the circle. Circles with a high zIndex are drawn above circles with
     * a lower index.
     */
    public CircleOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /**
     * Android looks up this static field named CREATOR when it unparcels a CircleOptions.
     */
    public static final CircleOptionsCreator CREATOR = new CircleOptionsCreator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public CircleOptions(Parcel source)
    {
        // LatLng's class loader is passed so the nested parcelable can be resolved.
        this.center = source.readParcelable(LatLng.class.getClassLoader());
        this.fillColor = source.readInt();
        this.radius = source.readDouble();
        this.strokeColor = source.readInt();
        this.strokeWidth = source.readFloat();
        this.zIndex = source.readFloat();
        // Mirrors the single byte written for visible.
        this.visible = source.readByte() != 0;
    }

}
