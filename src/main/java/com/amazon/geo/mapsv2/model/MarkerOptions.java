/*
 * Collects marker settings as a builder: each setter stores one field and returns this so calls
 * can be chained, and each getter reads the field back. The fields start at defaults: opaque,
 * visible, not draggable, not flat, and with no icon, position, title or snippet. Because the
 * fields are public, they can also be set directly. writeToParcel flattens the settings in a fixed
 * order that MarkerOptionsCreator reads back through the all-fields constructor, so the two must
 * change together.
 */
package com.amazon.geo.mapsv2.model;

import android.os.Parcel;

import com.amazon.geo.mapsv2.pvt.SafeParcelable;

public final class MarkerOptions implements SafeParcelable
{
    /**
     * The creator that rebuilds instances written by writeToParcel.
     */
    public static final MarkerOptionsCreator CREATOR = new MarkerOptionsCreator();
    public float alpha = 1.0F;
    public float anchorU = 0.5F;
    public float anchorV = 1.0F;
    public boolean draggable = false;
    public boolean flat = false;
    public BitmapDescriptor icon = null;
    public float infoWindowAnchorU = 0.5F;
    public float infoWindowAnchorV = 0.0F;
    /**
     * Null until position() is called; a null position is still written, through writeParcelable.
     */
    public LatLng position = null;
    public float rotation = 0.0F;
    public String snippet = null;
    public String title = null;
    public boolean visible = true;

    /**
     * Leaves every field at its declared default.
     */
    public MarkerOptions()
    {
    }

    /** Sets the alpha (transparency) of the marker. The default alpha is 1. */
    public MarkerOptions alpha(float alpha)
    {
        // No range check: any float is stored as given and later written unchanged.
        this.alpha = alpha;
        return this;
    }

    /**
     * Sets the anchor point of the marker image. The default anchor is (0.5, 1.0).
     *
     * @param anchorU The x-coordinate of the marker image to be anchored at the
     * marker's position.
     * @param anchorV The y-coordinate of the marker image to be anchored at the
     * marker's position.
     */
    public MarkerOptions anchor(float anchorU, float anchorV)
    {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        return this;
    }

    /** Sets the draggability of this marker. */
    public MarkerOptions draggable(boolean draggable)
    {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions flat(boolean flat)
    {
        this.flat = flat;
        return this;
    }

    public float getAlpha()
    {
        return MarkerOptions.this.alpha;
    }

    public float getAnchorU()
    {
        return MarkerOptions.this.anchorU;
    }

    public float getAnchorV()
    {
        return MarkerOptions.this.anchorV;
    }

    public BitmapDescriptor getIcon()
    {
        return MarkerOptions.this.icon;
    }

    public float getInfoWindowAnchorU()
    {
        return MarkerOptions.this.infoWindowAnchorU;
    }

    public float getInfoWindowAnchorV()
    {
        return MarkerOptions.this.infoWindowAnchorV;
    }

    /** The position for the marker. */
    public LatLng getPosition()
    {
        return MarkerOptions.this.position;
    }

    /**
     * Returns the rotation of the marker.
     *
     * <p>(Default rotation is 0.)
     */
    public float getRotation()
    {
        return MarkerOptions.this.rotation;
    }

    /** Returns the snippet of the marker. */
    public String getSnippet()
    {
        return MarkerOptions.this.snippet;
    }

    /** Returns the title of the marker. */
    public String getTitle()
    {
        return MarkerOptions.this.title;
    }

    /** Sets the icon of the marker. */
    public MarkerOptions icon(BitmapDescriptor bitmapDescriptor)
    {
        // Null is accepted here; the creator also yields null when the parcel carries no
        // descriptor delegate.
        icon = bitmapDescriptor;
        return this;
    }

    /** Sets the anchor point of the info window of this marker. */
    public MarkerOptions infoWindowAnchor(float u, float v)
    {
        infoWindowAnchorU = u;
        infoWindowAnchorV = v;
        return this;
    }

    /** Returns true if the marker is draggable and false otherwise. */
    public boolean isDraggable()
    {
        return MarkerOptions.this.draggable;
    }

    /** Returns whether the marker is flat. */
    public boolean isFlat()
    {
        return flat;
    }

    public boolean isVisible()
    {
        return MarkerOptions.this.visible;
    }

    /** Sets the position of the marker. */
    public MarkerOptions position(LatLng position)
    {
        this.position = position;
        return this;
    }

    /**
     * Sets the rotation of the marker.
     *
     * <p>(Default rotation is 0.)
     */
    public MarkerOptions rotation(float rotation)
    {
        this.rotation = rotation;
        return this;
    }

    /** Sets the snippet of the marker. */
    public MarkerOptions snippet(String snippet)
    {
        this.snippet = snippet;
        return this;
    }

    /** Sets the title of the marker. */
    public MarkerOptions title(String title)
    {
        this.title = title;
        return this;
    }

    public MarkerOptions visible(boolean visible)
    {
        this.visible = visible;
        return this;
    }

    @Override
    public int describeContents()
    {
        // Zero reports no special objects, such as file descriptors, in the flattened form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out,int flag)
    {
        // Write order is alpha, anchorU, anchorV, draggable, flat, info window anchor U and V,
        // position, rotation, snippet, title, visible, icon; MarkerOptionsCreator reads in exactly
        // this order, and any swap would shift every later value.
        out.writeFloat(getAlpha());
        out.writeFloat(getAnchorU());
        out.writeFloat(getAnchorV());
        // Booleans travel as one byte, 1 for true and 0 for false.
        out.writeByte((isDraggable()) ? (byte) 1 : 0);
        out.writeByte((isFlat()) ? (byte) 1 : 0);
        out.writeFloat(getInfoWindowAnchorU());
        out.writeFloat(getInfoWindowAnchorV());
        // writeParcelable passes the same flags on to the position's own writeToParcel.
        out.writeParcelable(getPosition(),flag);
        out.writeFloat(getRotation());
        // Each optional string is preceded by a presence byte.
        if (getSnippet() == null)
        {
            // For example, a null snippet and the title "Pier" give the bytes 0, then 1 followed
            // by the string; reading 0 leaves the field null on the other side.
            out.writeByte((byte)0);
        }
        else
        {
            out.writeByte((byte)1);
            out.writeString(getSnippet());
        }
        if (getTitle() == null)
        {
            out.writeByte((byte)0);
        }
        else
        {
            out.writeByte((byte)1);
            out.writeString(getTitle());
        }
        out.writeByte((isVisible()) ? (byte) 1 : 0);
        // The icon goes last and is written by BitmapDescriptorFactory, whose fromParcel call in
        // the creator must consume the same bytes.
        BitmapDescriptorFactory.writeBitmapDescriptor(getIcon(), out, flag);

    }

    /**
     * Used by MarkerOptionsCreator; the icon is the sixth argument here although it is written
     * last in the parcel, so parameter order and parcel order differ.
     */
    public MarkerOptions(float alpha, float anchorU, float anchorV, boolean draggable, boolean flat,BitmapDescriptor bitmapDescriptor,float infoWindowAnchorU,float infoWindowAnchorV, LatLng position, float rotation, String snippet, String title, boolean visible)
    {
        this.alpha =alpha;
        this.anchorU =anchorU;
        this.anchorV = anchorV;
        this.draggable = draggable;
        this.flat = flat;
        this.icon=bitmapDescriptor;
        this.infoWindowAnchorU =infoWindowAnchorU;
        this.infoWindowAnchorV =infoWindowAnchorV;
        this.position = position;
        this.rotation = rotation;
        this.snippet = snippet;
        this.title = title;
        this.visible = visible;
    }
}
