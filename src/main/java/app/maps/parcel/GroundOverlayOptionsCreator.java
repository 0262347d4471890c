/*
 * Rebuilds GroundOverlayOptions from a parcel. It reads an image binder, a LatLng, width, height,
 * a LatLngBounds, bearing, z-index, visibility, transparency, two anchor values and clickability
 * by field id.
 */
package app.maps.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import common.listener.parcel.SafeParcelReader;

public final class GroundOverlayOptionsCreator implements Parcelable.Creator {
	
  @Override
  public final Object createFromParcel(Parcel parcel) {

	float width = 0.0F;
    float height = 0.0F;
    // Kept as a raw IBinder and passed on unwrapped, unlike CapCreator, which wraps its binder in
    // a BitmapDescriptorWrapper.
    IBinder image = null;
    LatLng location = null;
    // location and latLngBoundsRef both default to null. Either one, or both, may be missing from
    // the parcel, and each absent value reaches the constructor as null.
    LatLngBounds latLngBoundsRef = null;
    float bearing = 0.0F;
    boolean clickable = false;
    float transparency = 0.0F;
    float zIndex = 0.0F;
    // Anchors default to 0.0, so a parcel without fields 11 and 12 passes 0.0 for both.
    float anchorX = 0.0F;
    float anchorY = 0.0F;
    boolean visible = false;
    
    int pieceObject = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < pieceObject) {
      int value = SafeParcelReader.readHeader(parcel);
      // Each header carries the field id used for dispatch; a repeated id overwrites the value
      // read earlier.
      switch (SafeParcelReader.getFieldId(value)) {
        default:
          SafeParcelReader.skipUnknownField(parcel, value);
          break;
        case 2:
          image = SafeParcelReader.readIBinder(parcel, value);
          break;
        case 3:
          location = SafeParcelReader.createParcelable(parcel, value, LatLng.CREATOR);
          break;
        case 4:
          width = SafeParcelReader.readFloat(parcel, value);
          break;
        case 5:
          height = SafeParcelReader.readFloat(parcel, value);
          break;
        case 6:
          latLngBoundsRef = SafeParcelReader.createParcelable(parcel, value, LatLngBounds.CREATOR);
          break;
        case 7:
          bearing = SafeParcelReader.readFloat(parcel, value);
          break;
        case 8:
          zIndex = SafeParcelReader.readFloat(parcel, value);
          break;
        case 9:
          visible = SafeParcelReader.readBoolean(parcel, value);
          break;
        case 10:
          transparency = SafeParcelReader.readFloat(parcel, value);
          break;
        case 11:
          anchorX = SafeParcelReader.readFloat(parcel, value);
          break;
        case 12:
          anchorY = SafeParcelReader.readFloat(parcel, value);
          break;
        case 13:
          clickable = SafeParcelReader.readBoolean(parcel, value);
          break;
        }
      }
    
    SafeParcelReader.ensureAtEnd(parcel, pieceObject);

    // Arguments follow field ids 2 through 13 in order, not the order in which the locals are
    // declared above.
    return new GroundOverlayOptions(image, location, width, height, latLngBoundsRef, bearing, zIndex, visible, transparency, anchorX, anchorY, clickable);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new GroundOverlayOptions[size];
  }
}
