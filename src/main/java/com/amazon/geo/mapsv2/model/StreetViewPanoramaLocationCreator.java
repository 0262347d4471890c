/*
 * Parcel factory for StreetViewPanoramaLocation. createFromParcel hands the parcel to that class's
 * Parcel constructor, and newArray returns a null-filled array.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StreetViewPanoramaLocationCreator
  implements Parcelable.Creator<StreetViewPanoramaLocation>
{
  @Override
  public StreetViewPanoramaLocation createFromParcel(Parcel parcel)
  {
    return new StreetViewPanoramaLocation(parcel);
  }

  @Override
  public StreetViewPanoramaLocation[] newArray(int size)
  {
    return new StreetViewPanoramaLocation[size];
  }
}
