/*
 * Rebuilds CameraPosition objects from a parcel by reading bearing, target, tilt and zoom in that
 * fixed order, which must match the order they were written in; the constructor then takes them as
 * target, zoom, tilt, bearing.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraPositionCreator implements Parcelable.Creator<CameraPosition>
{

    @Override
    public CameraPosition createFromParcel(Parcel source)
    {
        float bearing = source.readFloat();
        LatLng target = source.readParcelable(CameraPositionCreator.class.getClassLoader());
        float tilt = source.readFloat();
        float zoom = source.readFloat();
        return new CameraPosition(target, zoom, tilt, bearing);
    }

    @Override
    public CameraPosition[] newArray(int size)
    {
        return new CameraPosition[size];
    }
}
