/*
 * Collects one polygon's settings (outline points, holes, fill and stroke colors, stroke width,
 * z-order, and the geodesic and visible flags) through chained setters that each return the same
 * instance. It writes itself to an Android Parcel, and the Parcel constructor, called through
 * CREATOR, rebuilds it, so the two must keep one field order. equals and hashCode cover every
 * field.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolygonOptions implements SafeParcelable
{
    /**
     * Android looks up this public static field by name when unparceling, and it passes the parcel
     * to the Parcel constructor.
     */
    public static final PolygonOptionsCreator CREATOR = new PolygonOptionsCreator();
    public final List<List<LatLng>> holes;
    public final List<LatLng> points;
    public int fillColor;
    public int strokeColor;
    public float strokeWidth;
    public float zIndex;
    public boolean geodesic;

    public boolean visible;

    public PolygonOptions()
    {
        this.fillColor = 0;
        // -16777216 equals 0xFF000000 as a hex int.
        this.strokeColor = -16777216;
        this.strokeWidth = 10.0F;
        this.zIndex = 0.0F;
        this.geodesic = false;
        this.visible = true;
        this.points = new ArrayList<>();
        this.holes = new ArrayList<>();
    }

    public PolygonOptions(Parcel parcel)
    {
        this.fillColor = 0;
        this.strokeColor = -16777216;
        this.strokeWidth = 10.0F;
        this.zIndex = 0.0F;
        this.geodesic = false;
        this.visible = true;
        // Reads must follow writeToParcel exactly: fill color, holes, points, stroke color, stroke
        // width, z-index, then one byte per flag. A mismatch shifts every later field.
        this.fillColor = parcel.readInt();
        this.holes = new ArrayList<>();
        parcel.readList(this.holes, LatLng.class.getClassLoader());
        this.points = new ArrayList<>();
        parcel.readList(this.points, LatLng.class.getClassLoader());
        this.strokeColor = parcel.readInt();
        this.strokeWidth = parcel.readFloat();
        this.zIndex = parcel.readFloat();
        this.geodesic = parcel.readByte() != 0;
        this.visible = parcel.readByte() != 0;
    }

    public PolygonOptions add(LatLng point)
    {
        this.points.add(point);
        return this;
    }

    public PolygonOptions add(LatLng... points)
    {
        addAll(Arrays.asList(points));
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> iterable)
    {
        for (LatLng point : iterable)
            this.points.add(point);
        return this;
    }

    public PolygonOptions addHole(Iterable<LatLng> iterable)
    {
        // Copies the iterable into a fresh list, so later changes to the caller's collection leave
        // the stored hole alone.
        ArrayList<LatLng> hole = new ArrayList<>();
        for (LatLng point : iterable)
            hole.add(point);
        this.holes.add(hole);
        return this;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof PolygonOptions))
            return false;
        PolygonOptions other = (PolygonOptions)o;
        // Lists compare element by element in order, so the same vertices or holes in a different
        // order make the options unequal.
        return (this.fillColor == other.fillColor) && (this.strokeColor == other.strokeColor) && (this.strokeWidth == other.strokeWidth) && (this.zIndex == other.zIndex) && (this.geodesic == other.geodesic) && (this.visible == other.visible) && (this.holes.equals(other.holes)) && (this.points.equals(other.points));
    }

    public PolygonOptions fillColor(int color)
    {
        this.fillColor = color;
        return this;
    }

    public PolygonOptions geodesic(boolean geodesic)
    {
        this.geodesic = geodesic;
        return this;
    }

    public int getFillColor()
    {
        return this.fillColor;
    }

    public List<List<LatLng>> getHoles()
    {
        // Only the outer list is copied. The hole lists inside are shared, so editing one still
        // changes these options.
        return new ArrayList<>(this.holes);
    }

    public List<LatLng> getPoints()
    {
        // Returns the live list, so callers editing it change these options.
        return this.points;
    }

    public int getStrokeColor()
    {
        return this.strokeColor;
    }

    public float getStrokeWidth()
    {
        return this.strokeWidth;
    }

    public float getZIndex()
    {
        return this.zIndex;
    }

    @Override
    public int hashCode()
    {
        // A 31-multiplier chain seeded with 527 runs over the same fields equals uses, and
        // overflow wraps. With fill 0 and the default stroke color, i = (527*31 - 16777216) * 31 =
        // -519587249.
        int i = ((527 + this.fillColor) * 31 + this.strokeColor) * 31;
        int j = (Float.floatToIntBits(this.strokeWidth) + i) * 31;
        int k = (((Float.floatToIntBits(this.zIndex) + j) * 31 + (this.geodesic ? 1 : 0)) * 31 + (this.visible ? 1 : 0)) * 31;
        int m = (this.holes.hashCode() + k) * 31;
        return this.points.hashCode() + m;
    }

    public boolean isGeodesic()
    {
        return this.geodesic;
    }

    public boolean isVisible()
    {
        return this.visible;
    }

    public PolygonOptions strokeColor(int color)
    {
        this.strokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width)
    {
        this.strokeWidth = width;
        return this;
    }

    public PolygonOptions visible(boolean visible)
    {
        this.visible = visible;
        return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(this.fillColor);
        parcel.writeList(this.holes);
        parcel.writeList(this.points);
        parcel.writeInt(this.strokeColor);
        parcel.writeFloat(this.strokeWidth);
        parcel.writeFloat(this.zIndex);
        parcel.writeByte((byte)(this.geodesic ? 1 : 0));
        // Flags go out as one byte each, 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte((byte)(this.visible ? 1 : 0));
    }

    public PolygonOptions zIndex(float zIndex)
    {
        this.zIndex = zIndex;
        return this;
    }
}
