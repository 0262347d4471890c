/*
 * Reverses MarkerOptions.writeToParcel, reading each value in the order it was written and passing
 * them all to the all-fields MarkerOptions constructor.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.geo.mapsv2.model.internal.IBitmapDescriptorDelegate;

public class MarkerOptionsCreator implements Parcelable.Creator<MarkerOptions>
{
    @Override
    public MarkerOptions createFromParcel(Parcel source)
    {
        float alpha = source.readFloat();
        float anchorU = source.readFloat();
        float anchorV = source.readFloat();
        // Any nonzero byte reads as true, so the writer's 1 gives true.
        boolean draggable = source.readByte()!=0;
        boolean flat = source.readByte()!=0;
        float infoWindowAnchorU =source.readFloat();
        float infoWindowAnchorV = source.readFloat();
        ClassLoader classLoader = LatLng.class.getClassLoader();
        LatLng position = (LatLng)source.readParcelable(classLoader);
        float rotation = source.readFloat();
        String snippet=null,title=null;
        // A zero presence byte means the string was never written, so the field stays null and the
        // next byte is read as the flag for title.
        if(source.readByte()!=0)
        {
        snippet = source.readString();
        }
        if(source.readByte()!=0)
        {
        title=source.readString();
        }
        boolean visible = source.readByte()!=0;
        IBitmapDescriptorDelegate bitmapDescriptorDelegate = BitmapDescriptorFactory.getFactory().fromParcel(source);
        // A null delegate from the factory yields a null icon rather than an empty
        // BitmapDescriptor.
        BitmapDescriptor bitmapDescriptor = bitmapDescriptorDelegate==null?null:new BitmapDescriptor(bitmapDescriptorDelegate);
        return new MarkerOptions(alpha,anchorU,anchorV,draggable,flat,bitmapDescriptor , infoWindowAnchorU, infoWindowAnchorV, position, rotation, snippet, title, visible);
    }

    @Override
    public MarkerOptions[] newArray(int size)
    {
        return new MarkerOptions[size];
    }
}
