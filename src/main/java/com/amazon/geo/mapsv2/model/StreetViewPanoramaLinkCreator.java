/*
 * Parcel factory for StreetViewPanoramaLink. createFromParcel passes the parcel to that class's
 * Parcel constructor, and newArray returns a null-filled array.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StreetViewPanoramaLinkCreator
  implements Parcelable.Creator<StreetViewPanoramaLink>
{
  @Override
  public StreetViewPanoramaLink createFromParcel(Parcel parcel)
  {
    return new StreetViewPanoramaLink(parcel);
  }

  @Override
  public StreetViewPanoramaLink[] newArray(int size)
  {
    return new StreetViewPanoramaLink[size];
  }
}
