/*
 * Serves as the Parcelable creator for CircleOptions and hands every read to the
 * CircleOptions(Parcel) constructor, so the field order is kept in one class.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CircleOptionsCreator implements Parcelable.Creator<CircleOptions>
{

    @Override
    public CircleOptions createFromParcel(Parcel source)
    {
        return new CircleOptions(source);
    }

    @Override
    public CircleOptions[] newArray(int size)
    {
        return new CircleOptions[size];
    }

}
