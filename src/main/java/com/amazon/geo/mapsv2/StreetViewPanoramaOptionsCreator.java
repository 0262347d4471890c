/*
 * A Parcelable creator that rebuilds StreetViewPanoramaOptions through its Parcel constructor and
 * allocates typed arrays during unparcelling.
 */
package com.amazon.geo.mapsv2;

import android.os.Parcel;
import android.os.Parcelable;

public class StreetViewPanoramaOptionsCreator implements Parcelable.Creator<StreetViewPanoramaOptions> {

    public StreetViewPanoramaOptionsCreator() {
    }

    @Override
    public StreetViewPanoramaOptions createFromParcel(Parcel in) {
        return new StreetViewPanoramaOptions(in);
    }

    @Override
    public StreetViewPanoramaOptions[] newArray(int size) {
        // Slots start as null, as in any new object array.
        return new StreetViewPanoramaOptions[size];
    }
}
