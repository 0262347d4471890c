/*
 * Rebuilds a LatLng from a Parcel by reading latitude and then longitude as two doubles, in the
 * order they were written.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLngCreator implements Parcelable.Creator<LatLng> {

    @Override
    public LatLng createFromParcel(Parcel source) {
        double latitude = source.readDouble();
        double longitude = source.readDouble();
        return new LatLng(latitude, longitude);
    }

    @Override
    public LatLng[] newArray(int size) {
        return new LatLng[size];
    }
}
