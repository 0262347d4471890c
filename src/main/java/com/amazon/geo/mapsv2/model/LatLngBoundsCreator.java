/*
 * Rebuilds a LatLngBounds from a Parcel by reading its southwest corner and then its northeast
 * corner as LatLng parcelables.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LatLngBoundsCreator implements Parcelable.Creator<LatLngBounds> {

    @Override
    public LatLngBounds createFromParcel(Parcel source) {
        ClassLoader classLoader = LatLng.class.getClassLoader();
        // The two reads must follow the order in which the corners were written.
        LatLng southwest = source.readParcelable(classLoader);
        LatLng northeast = source.readParcelable(classLoader);
        return new LatLngBounds(southwest, northeast);
    }

    @Override
    public LatLngBounds[] newArray(int size) {
        return new LatLngBounds[size];
    }
}
