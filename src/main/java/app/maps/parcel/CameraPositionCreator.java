/*
 * Rebuilds a CameraPosition from a parcel. It walks the tagged fields up to the object's end
 * position, then passes the collected target, zoom, tilt and bearing to the constructor.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import common.listener.parcel.SafeParcelReader;

public final class CameraPositionCreator implements Parcelable.Creator {
	
  @Override
  public final Object createFromParcel(Parcel parcel) {

	// Fields absent from the parcel keep these defaults. For example, a parcel carrying only field
	// 2 yields zoom, tilt and bearing of 0.0.
	float targetBearing = 0.0F;
	LatLng latLngTarget = null;
    float zoomTarget = 0.0F;
    float tiltTarget = 0.0F;
	int pieceObject = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < pieceObject) {
      int value = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(value)) {
        default:
          // Ids with no case, such as 1, are skipped, and a repeated id overwrites the value read
          // earlier.
          SafeParcelReader.skipUnknownField(parcel, value);
          break;
        case 2:
          latLngTarget = SafeParcelReader.createParcelable(parcel, value, LatLng.CREATOR);
          break;
        case 3:
          zoomTarget = SafeParcelReader.readFloat(parcel, value);
          break;
        case 4:
          tiltTarget = SafeParcelReader.readFloat(parcel, value);
          break;
        case 5:
          targetBearing = SafeParcelReader.readFloat(parcel, value);
          break;
        }
      }
    
    SafeParcelReader.ensureAtEnd(parcel, pieceObject);
    
    
    return new CameraPosition(latLngTarget, zoomTarget, tiltTarget, targetBearing);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new CameraPosition[size];
  }
}
