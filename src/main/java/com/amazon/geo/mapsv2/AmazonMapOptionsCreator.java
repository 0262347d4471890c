/*
 * Rebuilds AmazonMapOptions from a Parcel written by AmazonMapOptions.writeToParcel: it reads the
 * map type, the camera and then every nullable Boolean or Integer in exactly the written order,
 * and copies only the non-null values into a new instance. newArray serves the Parcelable
 * framework's array creation.
 */
package com.amazon.geo.mapsv2;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.geo.mapsv2.model.CameraPosition;

public class AmazonMapOptionsCreator implements Parcelable.Creator<AmazonMapOptions> {
      /**
       * readValue returns whatever writeValue stored, including null for an unset setting;
       * Class.cast passes null through and throws ClassCastException if this position holds
       * another type, which shows the read and write orders have drifted.
       */
      public static Boolean readBoolean(Parcel parcel) {
         return (Boolean)Boolean.class.cast(parcel.readValue(Boolean.class.getClassLoader()));
      }

   @Override
   public AmazonMapOptions createFromParcel(Parcel parcel) {
         // Reads must follow writeToParcel exactly: mapType as a plain int, then the camera, then
         // ten Booleans, then the compass and locator groups; skipping or reordering one read
         // shifts every later value into the wrong field.
         int mapType = parcel.readInt();
         // CameraPosition's own class loader is passed so the parcelled camera can be
         // instantiated.
         CameraPosition camera = (CameraPosition)CameraPosition.class.cast(parcel.readParcelable(CameraPosition.class.getClassLoader()));
         Boolean liteMode;
         Boolean compassEnabled;
         Boolean rotateGesturesEnabled;
         Boolean scrollGesturesEnabled;
         Boolean tiltGesturesEnabled;
         Boolean useViewLifecycleInFragment;
         Boolean zOrderOnTop;
         Boolean zoomControlsEnabled;
         Boolean zoomGesturesEnabled;
         Boolean mapToolbarEnabled;

         liteMode=readBoolean(parcel);
      compassEnabled = readBoolean(parcel);
      rotateGesturesEnabled = readBoolean(parcel);
      scrollGesturesEnabled = readBoolean(parcel);
      tiltGesturesEnabled = readBoolean(parcel);
      useViewLifecycleInFragment = readBoolean(parcel);
      zOrderOnTop = readBoolean(parcel);
      zoomControlsEnabled = readBoolean(parcel);
      zoomGesturesEnabled = readBoolean(parcel);
      mapToolbarEnabled = readBoolean(parcel);
         // Compass order is top, left, bottom, right, then the drawable resource ID, matching the
         // write side; the assignments below use a different order, which is harmless once all
         // values are read.
         Boolean alignCompassTop = readBoolean(parcel);
         Boolean alignCompassLeft = readBoolean(parcel);
         Boolean alignCompassBottom = readBoolean(parcel);
         Boolean alignCompassRight = readBoolean(parcel);
         Integer compassDrawable = (Integer)Integer.class.cast(parcel.readValue(Integer.class.getClassLoader()));
         Boolean alignLocatorTop = readBoolean(parcel);
         Boolean alignLocatorLeft = readBoolean(parcel);
         Boolean alignLocatorBottom = readBoolean(parcel);
         Boolean alignLocatorRight = readBoolean(parcel);
         Integer locatorDrawable = (Integer)Integer.class.cast(parcel.readValue(Integer.class.getClassLoader()));
         AmazonMapOptions options = new AmazonMapOptions();
         // mapType and camera are copied unconditionally, so an unset -1 or a null camera passes
         // through unchanged.
         options.mapType(mapType);
         options.camera(camera);
         // Null values are skipped, leaving the new object's null default, so an unset setting is
         // still unset after the round trip.
         if(liteMode != null) {
            options.liteMode(liteMode.booleanValue());
         }

         if(compassEnabled != null) {
            options.compassEnabled(compassEnabled.booleanValue());
         }

         if(rotateGesturesEnabled != null) {
            options.rotateGesturesEnabled(rotateGesturesEnabled.booleanValue());
         }

         if(scrollGesturesEnabled != null) {
            options.scrollGesturesEnabled(scrollGesturesEnabled.booleanValue());
         }

         if(tiltGesturesEnabled != null) {
            options.tiltGesturesEnabled(tiltGesturesEnabled.booleanValue());
         }

         if(useViewLifecycleInFragment != null) {
            options.useViewLifecycleInFragment(useViewLifecycleInFragment.booleanValue());
         }

         if(zOrderOnTop != null) {
            options.zOrderOnTop(zOrderOnTop.booleanValue());
         }

         if(zoomControlsEnabled != null) {
            options.zoomControlsEnabled(zoomControlsEnabled.booleanValue());
         }

         if(zoomGesturesEnabled != null) {
            options.zoomGesturesEnabled(zoomGesturesEnabled.booleanValue());
         }

         if(mapToolbarEnabled != null) {
            options.mapToolbarEnabled(mapToolbarEnabled.booleanValue());
         }

         if(alignCompassTop != null) {
            options.alignCompassTop = alignCompassTop;
         }

         if(alignCompassBottom != null) {
            options.alignCompassBottom = alignCompassBottom;
         }

         if(alignCompassLeft != null) {
            options.alignCompassLeft = alignCompassLeft;
         }

         if(alignCompassRight != null) {
            options.alignCompassRight = alignCompassRight;
         }

         if(compassDrawable != null) {
            options.compassDrawable = compassDrawable;
         }

         if(alignLocatorLeft != null) {
            options.alignLocatorLeft = alignLocatorLeft;
         }

         if(alignLocatorTop != null) {
            options.alignLocatorTop = alignLocatorTop;
         }

         if(alignLocatorBottom != null) {
            options.alignLocatorBottom = alignLocatorBottom;
         }

         if(alignLocatorRight != null) {
            options.alignLocatorRight = alignLocatorRight;
         }

         if(locatorDrawable != null) {
            options.locatorDrawable = locatorDrawable;
         }

         return options;
      }

   @Override
   public AmazonMapOptions[] newArray(int size) {
      return new AmazonMapOptions[size];
   }
}
