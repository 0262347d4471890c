/*
 * Rebuilds PolylineOptions from a Parcel through its Parcel constructor, and allocates null-filled
 * typed arrays for Parcel's array reads.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PolylineOptionsCreator
  implements Parcelable.Creator<PolylineOptions>
{
  @Override
  public PolylineOptions createFromParcel(Parcel parcel)
  {
    return new PolylineOptions(parcel);
  }

  @Override
  public PolylineOptions[] newArray(int size)
  {
    return new PolylineOptions[size];
  }
}
