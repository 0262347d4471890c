/*
 * Rebuilds a PointOfInterest from a parcel that holds a nested LatLng in field 2 and two strings
 * in fields 3 and 4.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PointOfInterest;

import common.listener.parcel.SafeParcelReader;

public final class PointOfInterestCreator implements Parcelable.Creator{
	
  @Override
  public final Object createFromParcel(Parcel parcel) {

    // All three values default to null, so any missing field is passed to PointOfInterest as null.
    String stringRef = null;
    String name = null;
    LatLng latLngRef = null;
    
    int pieceObject = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < pieceObject) {
      int value = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(value)) {
        default:
          SafeParcelReader.skipUnknownField(parcel, value);
          break;
        case 2:
          latLngRef = SafeParcelReader.createParcelable(parcel, value, LatLng.CREATOR);
          break;
        case 3:
          // Field 3 fills stringRef and field 4 fills name; both strings come through
          // createString.
          stringRef = SafeParcelReader.createString(parcel, value);
          break;
        case 4:
          name = SafeParcelReader.createString(parcel, value);
          break;
        }
      }
    
    SafeParcelReader.ensureAtEnd(parcel, pieceObject);
    
    // Arguments follow field ids 2, 3 and 4, in the LatLng, stringRef, name order.
    return new PointOfInterest(latLngRef, stringRef, name);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new PointOfInterest[size];
  }
}
