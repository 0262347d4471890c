/*
 * Rebuilds PolygonOptions from a Parcel by handing it to the Parcel constructor, and allocates
 * typed arrays for Parcel's array reads.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PolygonOptionsCreator
  implements Parcelable.Creator<PolygonOptions>
{
  @Override
  public PolygonOptions createFromParcel(Parcel parcel)
  {
    return new PolygonOptions(parcel);
  }

  @Override
  public PolygonOptions[] newArray(int size)
  {
    return new PolygonOptions[size];
  }
}
