/*
 * Parcel factory for StreetViewPanoramaCamera. createFromParcel hands the whole parcel to that
 * class's Parcel constructor, and newArray returns a null-filled array.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StreetViewPanoramaCameraCreator
  implements Parcelable.Creator<StreetViewPanoramaCamera>
{
  @Override
  public StreetViewPanoramaCamera createFromParcel(Parcel parcel)
  {
    return new StreetViewPanoramaCamera(parcel);
  }

  @Override
  public StreetViewPanoramaCamera[] newArray(int size)
  {
    return new StreetViewPanoramaCamera[size];
  }
}
