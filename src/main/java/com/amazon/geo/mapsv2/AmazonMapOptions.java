/*
 * Keeps a map view's settings (type, starting camera, gesture and control switches, compass and
 * locator placement) and builds them from XML layout attributes or from a Parcel.
 * createFromAttributes finds the host app's generated styleable arrays by reflection and caches
 * their index maps in static fields. It then reads each attribute the layout actually sets and
 * copies it in through the fluent setters or the public fields. writeToParcel and
 * AmazonMapOptionsCreator.createFromParcel must agree on field order. MapOptionsPrimitive exposes
 * the same values through IMapOptionsPrimitive.
 */
package com.amazon.geo.mapsv2;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.util.AttributeSet;

import com.amazon.geo.mapsv2.internal.IMapOptionsPrimitive;
import com.amazon.geo.mapsv2.model.CameraPosition;
import com.amazon.geo.mapsv2.model.LatLng;
import com.amazon.geo.mapsv2.model.internal.ICameraPositionPrimitive;
import com.amazon.geo.mapsv2.model.pvt.Primitives;
import com.amazon.geo.mapsv2.pvt.PrimitiveBase;
import com.amazon.geo.mapsv2.pvt.SafeParcelable;

public final class AmazonMapOptions implements SafeParcelable {
   /**
    * -1 is kept when no map type is given; unlike the boxed fields below it has no null state, and
    * it is parcelled even when unset.
    */
   public int mapType = -1;
   public CameraPosition camera = null;
   /**
    * Every Boolean and Integer field starts null, meaning not specified; both factories leave a
    * field null when their source has no value for it, so an explicit false stays distinct from
    * unset.
    */
   public Boolean liteMode = null;
   public Boolean compassEnabled = null;
   public Boolean rotateGesturesEnabled = null;
   public Boolean scrollGesturesEnabled = null;
   public Boolean tiltGesturesEnabled = null;
   public Boolean useViewLifecycleInFragment = null;
   public Boolean zOrderOnTop = null;
   public Boolean zoomControlsEnabled = null;
   public Boolean zoomGesturesEnabled = null;
   public Boolean mapToolbarEnabled = null;
   public Boolean alignCompassTop = null;
   public Boolean alignCompassBottom = null;
   public Boolean alignCompassLeft = null;
   public Boolean alignCompassRight = null;
   public Integer compassDrawable = null;
   public Boolean alignLocatorLeft = null;
   public Boolean alignLocatorTop = null;
   public Boolean alignLocatorBottom = null;
   public Boolean alignLocatorRight = null;
   public Integer locatorDrawable = null;
   /**
    * Android looks up this static field to rebuild instances from a Parcel; the work is done by
    * AmazonMapOptionsCreator.
    */
   public static final AmazonMapOptionsCreator CREATOR = new AmazonMapOptionsCreator();
   /**
    * Index maps for the app's styleable arrays, filled by the first createFromAttributes call that
    * finds the R class and then shared by all later calls.
    */
   public static InternalStyleable internalStyleable = null;
   public static MapStyleable mapStyleable = null;

   /**
    * Returns null, not false, when there is no array or the layout did not set the attribute, so
    * the false default handed to getBoolean never stands in for an absent value.
    */
   public static Boolean getBooleanAttribute(TypedArray array, int index) {
      return array == null || !array.hasValue(index)?null:Boolean.valueOf(array.getBoolean(index, false));
   }

   /**
    * Same rule as getBooleanAttribute for resource references: null when absent, otherwise the
    * resource ID read with 0 as the fallback.
    */
   public static Integer getResourceIdAttribute(TypedArray array, int index) {
      return array == null || !array.hasValue(index)?null:Integer.valueOf(array.getResourceId(index, 0));
   }

   /**
    * Returns null when attrs is null; otherwise the result always has a camera, and every other
    * setting is filled only if the layout or theme supplies it.
    */
   public static AmazonMapOptions createFromAttributes(Context context, AttributeSet attrs) {
      if(attrs == null) {
         return null;
      } else {
         // The reflective lookup runs only while mapStyleable is null, so once it succeeds later
         // calls skip it; if the R class cannot be found both caches stay null and the lookup is
         // tried again on the next call.
         if(mapStyleable == null) {
            boolean useAmazonPrefix;
            // The simple name of this class does begin with Amazon, so AmznMapAttrs is tried first
            // and MapAttrs is only the fallback.
            if(AmazonMapOptions.class.getSimpleName().startsWith("Amazon")) {
               useAmazonPrefix = true;
            } else {
               useAmazonPrefix = false;
            }

            // Look up the styleable arrays from the host app's generated R class.
            Class styleableClass;
            try {
               // Loads the package's R$styleable class with the context's class loader; passing
               // false defers its static initialization until a field is read.
               styleableClass = Class.forName(context.getPackageName() + ".R$styleable", false, context.getClassLoader());
            } catch (ClassNotFoundException e) {
               // Without the R class there is no styleable data: both arrays below stay null and
               // the options end up holding only the default camera.
               styleableClass = null;
            }

            if(styleableClass != null) {
               // The internal array is optional: any failure here leaves internalStyleable null,
               // and the compass and locator placement attributes are simply not read.
               try {
                  int[] internalAttrs = (int[])((int[])styleableClass.getField("AmznMapAttrsInternal").get((Object)null));
                  internalStyleable = new InternalStyleable(internalAttrs);
               } catch (IllegalArgumentException ignored) {
                  ;
               } catch (IllegalAccessException ignored) {
                  ;
               } catch (NoSuchFieldException ignored) {
                  ;
               }

               String attrsFieldName;
               if(useAmazonPrefix) {
                  attrsFieldName = "AmznMapAttrs";
               } else {
                  attrsFieldName = "MapAttrs";
               }

               // Unlike the internal array, the map array is required once the R class exists, so
               // access failures become IllegalStateException.
               try {
                  int[] mapAttrs = (int[])((int[])styleableClass.getField(attrsFieldName).get((Object)null));
                  mapStyleable = new MapStyleable(mapAttrs);
               } catch (IllegalArgumentException e) {
                  throw new IllegalStateException("Can\'t find styleable field " + attrsFieldName, e);
               } catch (IllegalAccessException e) {
                  throw new IllegalStateException("Can\'t find styleable field " + attrsFieldName, e);
               } catch (NoSuchFieldException e) {
                  // A missing AmznMapAttrs falls back to MapAttrs, and the call throws only if
                  // that also fails; without the prefix, a missing MapAttrs leaves mapStyleable
                  // null with no exception.
                  if(useAmazonPrefix) {
                     try {
                        int[] fallbackAttrs = (int[])((int[])styleableClass.getField("MapAttrs").get((Object)null));
                        mapStyleable = new MapStyleable(fallbackAttrs);
                     } catch (IllegalArgumentException ex) {
                        throw new IllegalStateException("Can\'t find styleable field MapAttrs", ex);
                     } catch (IllegalAccessException ex) {
                        throw new IllegalStateException("Can\'t find styleable field MapAttrs", ex);
                     } catch (NoSuchFieldException ex) {
                        throw new IllegalStateException("Can\'t find styleable field MapAttrs", ex);
                     }
                  }
               }
            }
         }

         TypedArray mapArray;
         if(mapStyleable != null) {
            // Resolved against the current theme with no default style attribute or style
            // resource, so values come only from attrs and the theme.
            mapArray = context.getTheme().obtainStyledAttributes(attrs, mapStyleable.indices, 0, 0);
         } else {
            mapArray = null;
         }

         TypedArray internalArray = null;
         if(internalStyleable != null) {
            internalArray = context.getTheme().obtainStyledAttributes(attrs, internalStyleable.indices, 0, 0);
         }

         AmazonMapOptions options;
         try {
            // A fresh instance per call, so no options object is shared between layouts even
            // though the index maps are.
            options = new AmazonMapOptions();
            CameraPosition cameraPosition;
            // Any one of the five camera attributes is enough to build the camera from attributes,
            // the rest defaulting to 0; for example, a layout giving only zoom 12 yields target
            // (0, 0), zoom 12, tilt 0, bearing 0. Latitude and longitude are read as floats and
            // widened to double.
            if(mapArray != null && (mapArray.hasValue(mapStyleable.latitudeIndex) || mapArray.hasValue(mapStyleable.longitudeIndex) || mapArray.hasValue(mapStyleable.zoomIndex) || mapArray.hasValue(mapStyleable.tiltIndex) || mapArray.hasValue(mapStyleable.bearingIndex))) {
               cameraPosition = new CameraPosition(new LatLng((double)mapArray.getFloat(mapStyleable.latitudeIndex, 0.0F), (double)mapArray.getFloat(mapStyleable.longitudeIndex, 0.0F)), mapArray.getFloat(mapStyleable.zoomIndex, 0.0F), mapArray.getFloat(mapStyleable.tiltIndex, 0.0F), mapArray.getFloat(mapStyleable.bearingIndex, 0.0F));
            } else {
               // With no camera attributes the camera is still set, to target (0, 0) with zoom,
               // tilt and bearing 0, so getCamera is never null for options built here.
               cameraPosition = new CameraPosition(new LatLng(0.0D, 0.0D), 0.0F, 0.0F, 0.0F);
            }

            options.camera(cameraPosition);

            Boolean compassEnabled;
            Integer mapType;
            Boolean scrollGesturesEnabled;
            Boolean tiltGesturesEnabled;
            Boolean useViewLifecycleInFragment;
            Boolean zOrderOnTop;
            Boolean zoomControlsEnabled;
            Boolean zoomGesturesEnabled;
            Boolean alignLocatorLeft;
            // Map settings are read only when the map index map was found; otherwise each keeps
            // its unset default.
            if(mapStyleable != null) {
               compassEnabled = getBooleanAttribute(mapArray, mapStyleable.compassEnabledIndex);
               // mapType is an int, so the hasValue check plays the role getBooleanAttribute plays
               // for booleans and keeps the field at -1 when the layout gives no type.
               if(mapArray != null && mapArray.hasValue(mapStyleable.mapTypeIndex)) {
                  mapType = Integer.valueOf(mapArray.getInt(mapStyleable.mapTypeIndex, -1));
               } else {
                  mapType = null;
               }

               Boolean liteMode = getBooleanAttribute(mapArray, mapStyleable.liteModeIndex);
               Boolean rotateGesturesEnabled = getBooleanAttribute(mapArray, mapStyleable.rotateGesturesEnabledIndex);
               scrollGesturesEnabled = getBooleanAttribute(mapArray, mapStyleable.scrollGesturesEnabledIndex);
               tiltGesturesEnabled = getBooleanAttribute(mapArray, mapStyleable.tiltGesturesEnabledIndex);
               useViewLifecycleInFragment = getBooleanAttribute(mapArray, mapStyleable.useViewLifecycleInFragmentIndex);
               zOrderOnTop = getBooleanAttribute(mapArray, mapStyleable.zOrderOnTopIndex);
               zoomControlsEnabled = getBooleanAttribute(mapArray, mapStyleable.zoomControlsEnabledIndex);
               zoomGesturesEnabled = getBooleanAttribute(mapArray, mapStyleable.zoomGesturesEnabledIndex);
               Boolean mapToolbarEnabled = getBooleanAttribute(mapArray, mapStyleable.mapToolbarEnabledIndex);
               // Each setter runs only for an attribute that was present, so absent ones keep
               // their null default instead of becoming false.
               if(mapType != null) {
                  options.mapType(mapType.intValue());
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

               if(liteMode != null) {
                  options.liteMode(liteMode.booleanValue());
               }

               if(mapToolbarEnabled != null) {
                  options.mapToolbarEnabled(mapToolbarEnabled.booleanValue());
               }
            }

            // The placement and drawable values have no fluent setters and are assigned straight
            // to the public fields, again only when present.
            if(internalArray != null) {
               Boolean alignCompassTop = getBooleanAttribute(internalArray, internalStyleable.alignCompassTopIndex);
               Boolean alignCompassBottom = getBooleanAttribute(internalArray, internalStyleable.alignCompassBottomIndex);
               Boolean alignCompassLeft = getBooleanAttribute(internalArray, internalStyleable.alignCompassLeftIndex);
               Boolean alignCompassRight = getBooleanAttribute(internalArray, internalStyleable.alignCompassRightIndex);
               Integer compassDrawable = getResourceIdAttribute(internalArray, internalStyleable.compassDrawableIndex);
               Boolean alignLocatorTop = getBooleanAttribute(internalArray, internalStyleable.alignLocatorTopIndex);
               Boolean alignLocatorBottom = getBooleanAttribute(internalArray, internalStyleable.alignLocatorBottomIndex);
               alignLocatorLeft = getBooleanAttribute(internalArray, internalStyleable.alignLocatorLeftIndex);
               Boolean alignLocatorRight = getBooleanAttribute(internalArray, internalStyleable.alignLocatorRightIndex);
               Integer locatorDrawable = getResourceIdAttribute(internalArray, internalStyleable.locatorDrawableIndex);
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

               if(alignLocatorTop != null) {
                  options.alignLocatorTop = alignLocatorTop;
               }

               if(alignLocatorBottom != null) {
                  options.alignLocatorBottom = alignLocatorBottom;
               }

               if(alignLocatorLeft != null) {
                  options.alignLocatorLeft = alignLocatorLeft;
               }

               if(alignLocatorRight != null) {
                  options.alignLocatorRight = alignLocatorRight;
               }

               if(locatorDrawable != null) {
                  options.locatorDrawable = locatorDrawable;
               }
            }
         } finally {
            // Recycled inside finally so both TypedArrays go back to the framework even if
            // reading an attribute throws.
            if(mapArray != null) {
               mapArray.recycle();
            }

            if(internalArray != null) {
               internalArray.recycle();
            }

         }

         return options;
      }
   }

   /**
    * Every setting starts unset: mapType -1, camera and all boxed fields null.
    */
   public AmazonMapOptions() {
   }

   /**
    * Each setter stores the value and returns this so calls chain, for example new
    * AmazonMapOptions().compassEnabled(false).liteMode(true).
    */
   public AmazonMapOptions camera(CameraPosition camera) {
      this.camera = camera;
      return this;
   }

   public AmazonMapOptions compassEnabled(boolean enabled) {
      this.compassEnabled = Boolean.valueOf(enabled);
      return this;
   }

   /**
    * 0 declares that the parcelled form carries no file descriptors.
    */
   @Override
   public int describeContents() {
      return 0;
   }

   public CameraPosition getCamera() {
      return this.camera;
   }

   /**
    * The Boolean getters return null for any setting never given, which callers must handle before
    * unboxing.
    */
   public Boolean getCompassEnabled() {
      return this.compassEnabled;
   }

   public Boolean getLiteMode() {
      return this.liteMode;
   }

   public Boolean getMapToolbarEnabled() {
      return this.mapToolbarEnabled;
   }

   /**
    * Returns -1 when no map type was set.
    */
   public int getMapType() {
      return this.mapType;
   }

   public Boolean getRotateGesturesEnabled() {
      return this.rotateGesturesEnabled;
   }

   public Boolean getScrollGesturesEnabled() {
      return this.scrollGesturesEnabled;
   }

   public Boolean getTiltGesturesEnabled() {
      return this.tiltGesturesEnabled;
   }

   public Boolean getUseViewLifecycleInFragment() {
      return this.useViewLifecycleInFragment;
   }

   public Boolean getZOrderOnTop() {
      return this.zOrderOnTop;
   }

   public Boolean getZoomControlsEnabled() {
      return this.zoomControlsEnabled;
   }

   public Boolean getZoomGesturesEnabled() {
      return this.zoomGesturesEnabled;
   }

   public AmazonMapOptions liteMode(boolean enabled) {
      this.liteMode = Boolean.valueOf(enabled);
      return this;
   }

   public AmazonMapOptions mapToolbarEnabled(boolean enabled) {
      this.mapToolbarEnabled = Boolean.valueOf(enabled);
      return this;
   }

   public AmazonMapOptions mapType(int mapType) {
      this.mapType = mapType;
      return this;
   }

   public AmazonMapOptions rotateGesturesEnabled(boolean enabled) {
      this.rotateGesturesEnabled = Boolean.valueOf(enabled);
      return this;
   }

   public AmazonMapOptions scrollGesturesEnabled(boolean enabled) {
      this.scrollGesturesEnabled = Boolean.valueOf(enabled);
      return this;
   }

   public AmazonMapOptions tiltGesturesEnabled(boolean enabled) {
      this.tiltGesturesEnabled = Boolean.valueOf(enabled);
      return this;
   }

   public AmazonMapOptions useViewLifecycleInFragment(boolean enabled) {
      this.useViewLifecycleInFragment = Boolean.valueOf(enabled);
      return this;
   }

   /**
    * Write order is the wire format: createFromParcel reads the same fields in the same order, so
    * adding, removing or moving a field here needs the matching change there. Note the placement
    * groups go top, left, bottom, right, then the drawable.
    */
   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.getMapType());
      // The camera may be null for options built with the no-argument constructor and never given
      // one.
      parcel.writeParcelable(this.getCamera(), flags);
      // writeValue stores a type tag with each value, which lets a null Boolean or Integer come
      // back as null rather than as false or 0.
      parcel.writeValue(this.getLiteMode());
      parcel.writeValue(this.getCompassEnabled());
      parcel.writeValue(this.getRotateGesturesEnabled());
      parcel.writeValue(this.getScrollGesturesEnabled());
      parcel.writeValue(this.getTiltGesturesEnabled());
      parcel.writeValue(this.getUseViewLifecycleInFragment());
      parcel.writeValue(this.getZOrderOnTop());
      parcel.writeValue(this.getZoomControlsEnabled());
      parcel.writeValue(this.getZoomGesturesEnabled());
      parcel.writeValue(this.getMapToolbarEnabled());
      parcel.writeValue(this.alignCompassTop);
      parcel.writeValue(this.alignCompassLeft);
      parcel.writeValue(this.alignCompassBottom);
      parcel.writeValue(this.alignCompassRight);
      parcel.writeValue(this.compassDrawable);
      parcel.writeValue(this.alignLocatorTop);
      parcel.writeValue(this.alignLocatorLeft);
      parcel.writeValue(this.alignLocatorBottom);
      parcel.writeValue(this.alignLocatorRight);
      parcel.writeValue(this.locatorDrawable);
   }

   public AmazonMapOptions zOrderOnTop(boolean enabled) {
      this.zOrderOnTop = Boolean.valueOf(enabled);
      return this;
   }

   public AmazonMapOptions zoomControlsEnabled(boolean enabled) {
      this.zoomControlsEnabled = Boolean.valueOf(enabled);
      return this;
   }

   public AmazonMapOptions zoomGesturesEnabled(boolean enabled) {
      this.zoomGesturesEnabled = Boolean.valueOf(enabled);
      return this;
   }

   /**
    * Positions of the compass and locator placement attributes within the app's
    * AmznMapAttrsInternal array; TypedArray values are read by these positions, so they must
    * follow that array's attribute order.
    */
   public static class InternalStyleable {
      public final int alignCompassBottomIndex;
      public final int alignCompassLeftIndex;
      public final int alignCompassRightIndex;
      public final int alignCompassTopIndex;
      public final int alignLocatorBottomIndex;
      public final int alignLocatorLeftIndex;
      public final int alignLocatorRightIndex;
      public final int alignLocatorTopIndex;
      public final int compassDrawableIndex;
      public final int[] indices;
      public final int locatorDrawableIndex;

      public InternalStyleable(int[] indices) {
         this.indices = indices;
         this.alignCompassTopIndex = 0;
         this.alignCompassLeftIndex = 1;
         this.alignCompassBottomIndex = 2;
         this.alignCompassRightIndex = 3;
         this.compassDrawableIndex = 4;
         this.alignLocatorTopIndex = 5;
         this.alignLocatorLeftIndex = 6;
         this.alignLocatorBottomIndex = 7;
         this.alignLocatorRightIndex = 8;
         this.locatorDrawableIndex = 9;
      }
   }

   /**
    * Positions 0 to 15 of the map attributes within the app's AmznMapAttrs or MapAttrs array, map
    * type first; like InternalStyleable they must match that array's order or every read lands on
    * the wrong attribute.
    */
   public static class MapStyleable {
      public final int bearingIndex;
      public final int compassEnabledIndex;
      public final int[] indices;
      public final int latitudeIndex;
      public final int liteModeIndex;
      public final int longitudeIndex;
      public final int mapToolbarEnabledIndex;
      public final int mapTypeIndex;
      public final int rotateGesturesEnabledIndex;
      public final int scrollGesturesEnabledIndex;
      public final int tiltGesturesEnabledIndex;
      public final int tiltIndex;
      public final int useViewLifecycleInFragmentIndex;
      public final int zOrderOnTopIndex;
      public final int zoomControlsEnabledIndex;
      public final int zoomGesturesEnabledIndex;
      public final int zoomIndex;

      public MapStyleable(int[] indices) {
         this.indices = indices;
         this.mapTypeIndex = 0;
         this.bearingIndex = 1;
         this.latitudeIndex = 2;
         this.longitudeIndex = 3;
         this.tiltIndex = 4;
         this.zoomIndex = 5;
         this.liteModeIndex = 6;
         this.compassEnabledIndex = 7;
         this.rotateGesturesEnabledIndex = 8;
         this.scrollGesturesEnabledIndex = 9;
         this.tiltGesturesEnabledIndex = 10;
         this.zoomControlsEnabledIndex = 11;
         this.zoomGesturesEnabledIndex = 12;
         this.useViewLifecycleInFragmentIndex = 13;
         this.zOrderOnTopIndex = 14;
         this.mapToolbarEnabledIndex = 15;
      }
   }

   /**
    * Inner-class adapter that hands its enclosing options object to PrimitiveBase and reads it
    * back through get() to answer IMapOptionsPrimitive queries.
    */
   public class MapOptionsPrimitive extends PrimitiveBase<AmazonMapOptions> implements IMapOptionsPrimitive {
      public MapOptionsPrimitive() {
         super(AmazonMapOptions.this);
      }

      /**
       * The placement and drawable getters read the outer fields directly, since the outer class
       * has no getters for them.
       */
      @Override
      public Boolean getAlignCompassBottom() {
         return ((AmazonMapOptions)this.get()).alignCompassBottom;
      }

      @Override
      public Boolean getAlignCompassLeft() {
         return ((AmazonMapOptions)this.get()).alignCompassLeft;
      }

      @Override
      public Boolean getAlignCompassRight() {
         return ((AmazonMapOptions)this.get()).alignCompassRight;
      }

      @Override
      public Boolean getAlignCompassTop() {
         return ((AmazonMapOptions)this.get()).alignCompassTop;
      }

      @Override
      public Boolean getAlignLocatorBottom() {
         return ((AmazonMapOptions)this.get()).alignLocatorBottom;
      }

      @Override
      public Boolean getAlignLocatorLeft() {
         return ((AmazonMapOptions)this.get()).alignLocatorLeft;
      }

      @Override
      public Boolean getAlignLocatorRight() {
         return ((AmazonMapOptions)this.get()).alignLocatorRight;
      }

      @Override
      public Boolean getAlignLocatorTop() {
         return ((AmazonMapOptions)this.get()).alignLocatorTop;
      }

      @Override
      public ICameraPositionPrimitive getCamera() {
         // The camera is converted to an ICameraPositionPrimitive through Primitives.create on
         // each call.
         return Primitives.create(((AmazonMapOptions)this.get()).getCamera());
      }

      @Override
      public Integer getCompassDrawable() {
         return ((AmazonMapOptions)this.get()).compassDrawable;
      }

      @Override
      public Boolean getCompassEnabled() {
         return ((AmazonMapOptions)this.get()).getCompassEnabled();
      }

      @Override
      public Boolean getLiteMode() {
         return ((AmazonMapOptions)this.get()).getLiteMode();
      }

      @Override
      public Integer getLocatorDrawable() {
         return ((AmazonMapOptions)this.get()).locatorDrawable;
      }

      @Override
      public Boolean getMapToolbarEnabled() {
         return ((AmazonMapOptions)this.get()).getMapToolbarEnabled();
      }

      @Override
      public int getMapType() {
         // Passes -1 through when no map type was set.
         return ((AmazonMapOptions)this.get()).getMapType();
      }

      @Override
      public Boolean getRotateGesturesEnabled() {
         return ((AmazonMapOptions)this.get()).getRotateGesturesEnabled();
      }

      @Override
      public Boolean getScrollGesturesEnabled() {
         return ((AmazonMapOptions)this.get()).getScrollGesturesEnabled();
      }

      @Override
      public Boolean getTiltGesturesEnabled() {
         return ((AmazonMapOptions)this.get()).getTiltGesturesEnabled();
      }

      @Override
      public Boolean getUseViewLifecycleInFragment() {
         return ((AmazonMapOptions)this.get()).getUseViewLifecycleInFragment();
      }

      @Override
      public Boolean getZOrderOnTop() {
         return ((AmazonMapOptions)this.get()).getZOrderOnTop();
      }

      @Override
      public Boolean getZoomControlsEnabled() {
         return ((AmazonMapOptions)this.get()).getZoomControlsEnabled();
      }

      @Override
      public Boolean getZoomGesturesEnabled() {
         return ((AmazonMapOptions)this.get()).getZoomGesturesEnabled();
      }
   }
}
