/*
 * Rebuilds GroundOverlayOptions from a parcel by reading the fields in the order writeToParcel
 * wrote them and passing them to the all-field constructor, which skips the setters' checks. The
 * image is read last through the remote map engine's factory, so the runtime must be loaded.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.geo.mapsv2.model.internal.IBitmapDescriptorDelegate;
import com.amazon.geo.mapsv2.model.internal.IBitmapDescriptorFactoryDelegate;

public class GroundOverlayOptionsCreator implements Parcelable.Creator<GroundOverlayOptions>
{

    @Override
    public GroundOverlayOptions createFromParcel(Parcel source)
    {
        float anchorU = source.readFloat();
        float anchorV = source.readFloat();
        float bearing = source.readFloat();
        LatLngBounds bounds = source.readParcelable(LatLngBounds.class.getClassLoader());
        float height = source.readFloat();
        LatLng location = source.readParcelable(LatLng.class.getClassLoader());
        float transparency = source.readFloat();
        float width = source.readFloat();
        float zIndex = source.readFloat();
        boolean visible = source.readByte() != 0;
        // getFactory throws NullPointerException when no engine is available.
        IBitmapDescriptorFactoryDelegate bdfac = BitmapDescriptorFactory.getFactory();
        IBitmapDescriptorDelegate desc = bdfac.fromParcel(source);
        // A null delegate gives a null image instead of a BitmapDescriptor, whose constructor
        // would fail on null.
        BitmapDescriptor image = desc == null ? null : new BitmapDescriptor(desc);

        return new GroundOverlayOptions(anchorU, anchorV, bearing, bounds, height, location,
                transparency, width, zIndex, visible, image);
    }

    @Override
    public GroundOverlayOptions[] newArray(int size)
    {
        return new GroundOverlayOptions[size];
    }
}
