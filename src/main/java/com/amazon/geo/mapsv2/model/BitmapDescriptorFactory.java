/*
 * Builds BitmapDescriptor wrappers by asking the remote map engine's bitmap descriptor factory for
 * a delegate and wrapping it. Every creation method and the parcel writer go through getFactory,
 * which resolves the remote context and then its map engine. getFactory fails with
 * NullPointerException when either one is missing, so the runtime must be loaded before any call.
 * The hue constants are degrees on the colour wheel and are passed straight to
 * defaultMarker(float). The engine factory is fetched again on every call, and nothing is cached
 * in this class.
 */
package com.amazon.geo.mapsv2.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;

import com.amazon.geo.mapsv2.internal.IMapEngineDelegate;
import com.amazon.geo.mapsv2.model.internal.IBitmapDescriptorDelegate;
import com.amazon.geo.mapsv2.model.internal.IBitmapDescriptorFactoryDelegate;
import com.amazon.geo.mapsv2.pvt.RemoteContextUtils;
import com.amazon.geo.mapsv2.util.AmazonMapsRuntimeUtil;

/**
 * Creates the images used in map markers and ground overlays.
 * <p>
 * The factory methods delegate to the map engine of the remote maps runtime, which
 * must be available before any of them is called.
 * <p>
 * Example usage:
 * <p>
 * <pre>
 * MarkerOptions markerOptions = new MarkerOptions()
 *     .position(myPosition)
 *     .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW));
 * marker = myMap.addMarker(markerOptions);
 * </pre>
 */
public final class BitmapDescriptorFactory
{
    /**
     * Returns the bitmap descriptor factory of the remote map engine.
     *
     * @throws NullPointerException if the map engine is not available.
     */
    public static IBitmapDescriptorFactoryDelegate getFactory()
    {
        // The context is fetched on every call with a null argument; neither it nor the engine is
        // kept between calls.
        Context context = AmazonMapsRuntimeUtil.getRemoteContext(null);
        // A null context short-circuits to a null engine, so both missing pieces end up at the
        // same check below.
        IMapEngineDelegate mapEngine = context != null ? RemoteContextUtils.getMapEngine(context)
                : null;
        // The exception is thrown with an explicit message, so an unloaded runtime shows up as a
        // named error and not as a bare dereference further on.
        if (mapEngine == null) {
            throw new NullPointerException("BitmapDescriptorFactory is not initialized");
        }
        return mapEngine.getBitmapDescriptorFactory();
    }

    /**
     * @hide
     */
    public static void writeBitmapDescriptor(BitmapDescriptor bitmapDescriptor, Parcel out,
            int flags)
    {
        // A null descriptor gives a null id, which is still handed to the engine's writer.
        // GroundOverlayOptionsCreator reads it back through fromParcel and maps a null delegate to
        // a null image.
        Object id = bitmapDescriptor == null ? null : bitmapDescriptor.id();
        // Class.cast checks the id at runtime: it throws ClassCastException for any object that is
        // not a delegate and passes null through unchanged.
        IBitmapDescriptorDelegate factory = IBitmapDescriptorDelegate.class.cast(id);
        // The engine is reached even for a null descriptor, so writing any GroundOverlayOptions
        // parcel needs the runtime to be loaded.
        getFactory().write(factory, out, flags);
    }

    /**
     * The predefined HUE_RED constant for a red marker.
     */
    public static final float HUE_RED = 0.0f;

    /**
     * The predefined HUE_ORANGE constant for a orange marker.
     */
    public static final float HUE_ORANGE = 30.0f;

    /**
     * The predefined HUE_YELLOW constant for a yellow marker.
     */
    public static final float HUE_YELLOW = 60.0f;

    /**
     * The predefined HUE_GREEN constant for a green marker.
     */
    public static final float HUE_GREEN = 120.0f;

    /**
     * The predefined HUE_CYAN constant for a cyan marker.
     */
    public static final float HUE_CYAN = 180.0f;

    /**
     * The predefined HUE_AZURE constant for a azure marker.
     */
    public static final float HUE_AZURE = 210.0f;

    /**
     * The predefined HUE_BLUE constant for a blue marker.
     */
    public static final float HUE_BLUE = 240.0f;

    /**
     * The predefined HUE_VIOLET constant for a violet marker.
     */
    public static final float HUE_VIOLET = 270.0f;

    /**
     * The predefined HUE_MAGENTA constant for a magenta marker.
     */
    public static final float HUE_MAGENTA = 300.0f;

    /**
     * The predefined HUE_ROSE constant for a rose marker.
     */
    public static final float HUE_ROSE = 330.0f;

    /**
     * Creates a BitmapDescriptor for the default marker with the given color hue.
     * Examples of color hues are given in the HUE_RED, HUE_AZURE, etc. constants.
     * <p>
     * This method cannot be called unless the map engine is available.
     *
     * @param hue the color hue of the marker.
     * @return a bitmap descriptor for default marker icon with the given color
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        // The hue is forwarded untouched, with no range check or wrap into 0..360 here; for
        // example, HUE_AZURE sends 210.0f.
        IBitmapDescriptorDelegate delegate = getFactory().defaultMarker(hue);
        // Wrapping registers the new BitmapDescriptor with its delegate through setWrapper; if the
        // engine returned null, this line throws NullPointerException, and the same holds for
        // every factory method below.
        return new BitmapDescriptor(delegate);
    }

    /**
     * Creates a BitmapDescriptor for the default marker image.
     * <p>
     * This method cannot be called unless the map engine is available.
     *
     * @return a bitmap descriptor for the default marker image
     */
    public static BitmapDescriptor defaultMarker() {
        // Same path as the hue overload, except that no hue is sent and the engine chooses the
        // default marker.
        IBitmapDescriptorDelegate delegate = getFactory().defaultMarker();
        return new BitmapDescriptor(delegate);
    }

    /**
     * Creates a BitmapDescriptor using the name of an image in the assets directory.
     * @param assetName The name of an image file in the assets directory.
     * @return a BitmapDescriptor for use with {@link GroundOverlay#setImage}
     * or {@link MarkerOptions#icon(BitmapDescriptor)} and related methods.
     * <p>
     * This method cannot be called unless the map engine is available.
     */
    public static BitmapDescriptor fromAsset(String assetName) {
        // The asset name goes to the engine as given; this class does no lookup or existence
        // check.
        IBitmapDescriptorDelegate delegate = getFactory().fromAsset(assetName);
        return new BitmapDescriptor(delegate);
    }

    /**
     * Creates a BitmapDescriptor from a file.
     * @param fileName name of the bitmap file
     * @return a BitmapDescriptor for use with {@link GroundOverlay#setImage}
     * or {@link MarkerOptions#icon(BitmapDescriptor)} and related methods.
     * <p>
     * This method cannot be called unless the map engine is available.
     */
    public static BitmapDescriptor fromFile(String fileName) {
        // The file name is passed through unchanged; any loading or failure handling is left to
        // the engine delegate.
        IBitmapDescriptorDelegate delegate = getFactory().fromFile(fileName);
        return new BitmapDescriptor(delegate);
    }

    /**
     * Creates a BitmapDescriptor from a resource.
     * @param resourceId Id of the bitmap resource.
     * @return a BitmapDescriptor for use with {@link GroundOverlay#setImage}
     * or {@link MarkerOptions#icon(BitmapDescriptor)} and related methods.
     * <p>
     * This method cannot be called unless the map engine is available.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        // The resource id is forwarded as an int, with no validation here.
        IBitmapDescriptorDelegate delegate = getFactory().fromResource(resourceId);
        return new BitmapDescriptor(delegate);
    }

    /**
     * Creates a BitmapDescriptor from a bitmap.
     * @param image The bitmap for an image.
     * @return a BitmapDescriptor for use with {@link GroundOverlay#setImage}
     * or {@link MarkerOptions#icon(BitmapDescriptor)} and related methods.
     * <p>
     * This method cannot be called unless the map engine is available.
     */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        // The Bitmap reference is handed to the engine; this class neither copies nor checks it.
        IBitmapDescriptorDelegate delegate = getFactory().fromBitmap(image);
        return new BitmapDescriptor(delegate);
    }

    /**
     * Creates a BitmapDescriptor from the image at the given path.
     *
     * @param path the path of the image
     * @return a BitmapDescriptor for use with {@link MarkerOptions#icon(BitmapDescriptor)}
     * <p>
     * This method cannot be called unless the map engine is available.
     *
     * @hide
     */
    public static BitmapDescriptor fromPath(String path) {
        // Like fromFile, the path string is passed through as given and resolved by the engine.
        IBitmapDescriptorDelegate delegate = getFactory().fromPath(path);
        return new BitmapDescriptor(delegate);
    }
}
