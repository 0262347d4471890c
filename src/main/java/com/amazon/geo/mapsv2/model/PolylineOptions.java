/*
 * Collects one polyline's settings (vertices, color, width, z-order, and the geodesic and visible
 * flags) through chained setters that return the same instance. It writes itself to an Android
 * Parcel and is rebuilt by the Parcel constructor via CREATOR, so both must keep one field order.
 * equals and hashCode cover every field.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PolylineOptions
  implements SafeParcelable
{
  public static final PolylineOptionsCreator CREATOR = new PolylineOptionsCreator();
  public final List<LatLng> points;
  public int color;
  public float width;
  public float zIndex;
  public boolean geodesic;
  public boolean visible;

  public PolylineOptions()
  {
    this.color = -16777216;
    this.width = 10.0F;
    this.zIndex = 0.0F;
    this.geodesic = false;
    this.visible = true;
    this.points = new ArrayList<>();
  }

  public PolylineOptions(Parcel parcel)
  {
    this.color = -16777216;
    this.width = 10.0F;
    this.zIndex = 0.0F;
    this.geodesic = false;
    this.visible = true;
    // Read order must match writeToParcel: color, points, width, z-index, geodesic byte, visible
    // byte. A mismatch shifts every later field.
    this.color = parcel.readInt();
    this.points = new ArrayList<>();
    parcel.readList(this.points, LatLng.class.getClassLoader());
    this.width = parcel.readFloat();
    this.zIndex = parcel.readFloat();
    this.geodesic = parcel.readByte() != 0;
    this.visible = parcel.readByte() != 0;
  }

  public PolylineOptions add(LatLng point)
  {
    this.points.add(point);
    return this;
  }

  public PolylineOptions add(LatLng... points)
  {
    // Arrays.asList wraps the array without copying, and addAll then copies each element into
    // points in argument order.
    addAll(Arrays.asList(points));
    return this;
  }

  public PolylineOptions addAll(Iterable<LatLng> iterable)
  {
    for (LatLng point : iterable)
      this.points.add(point);
    return this;
  }

  public PolylineOptions color(int color)
  {
    this.color = color;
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
    if (!(o instanceof PolylineOptions))
      return false;
    PolylineOptions other = (PolylineOptions)o;
    // Points compare in order, so the same vertices reversed make the options unequal.
    return (this.color == other.color) && (this.width == other.width) && (this.zIndex == other.zIndex) && (this.geodesic == other.geodesic) && (this.visible == other.visible) && (this.points.equals(other.points));
  }

  public PolylineOptions geodesic(boolean geodesic)
  {
    this.geodesic = geodesic;
    return this;
  }

  public int getColor()
  {
    return this.color;
  }

  public List<LatLng> getPoints()
  {
    // Returns the live list, so callers editing it change these options.
    return this.points;
  }

  public float getWidth()
  {
    return this.width;
  }

  public float getZIndex()
  {
    return this.zIndex;
  }

  @Override
  public int hashCode()
  {
    // A 31-multiplier chain seeded with 527 runs over the same fields equals uses. With the
    // default color -16777216, i = (527 - 16777216) * 31 = -520077359.
    int i = (527 + this.color) * 31;
    int j = (Float.floatToIntBits(this.width) + i) * 31;
    int k = (((Float.floatToIntBits(this.zIndex) + j) * 31 + (this.geodesic ? 1 : 0)) * 31 + (this.visible ? 1 : 0)) * 31;
    return this.points.hashCode() + k;
  }

  public boolean isGeodesic()
  {
    return this.geodesic;
  }

  public boolean isVisible()
  {
    return this.visible;
  }

  public PolylineOptions visible(boolean visible)
  {
    this.visible = visible;
    return this;
  }

  public PolylineOptions width(float width)
  {
    this.width = width;
    return this;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.color);
    parcel.writeList(this.points);
    parcel.writeFloat(this.width);
    parcel.writeFloat(this.zIndex);
    // Booleans go out as one byte each, 1 or 0, and the reader treats any nonzero byte as true.
    parcel.writeByte((byte)(this.geodesic ? 1 : 0));
    parcel.writeByte((byte)(this.visible ? 1 : 0));
  }

  public PolylineOptions zIndex(float zIndex)
  {
    this.zIndex = zIndex;
    return this;
  }
}
