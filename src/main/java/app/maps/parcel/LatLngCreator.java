/*
 * Rebuilds a LatLng from two doubles stored as fields 2 and 3 of a parcel object.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import common.listener.parcel.SafeParcelReader;

public final class LatLngCreator implements Parcelable.Creator{
	
  @Override
  public final Object createFromParcel(Parcel parcel) {

    // Both values default to 0.0, so an empty object passes 0.0 and 0.0 to LatLng.
    double latLng = 0.0;
    double dublLng = 0.0;
    
    int pieceObject = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < pieceObject) {
      int value = SafeParcelReader.readHeader(parcel);
      // Dispatch is by id, not by position: a parcel with field 3 before field 2 still fills
      // latLng from field 2 and dublLng from field 3.
      switch (SafeParcelReader.getFieldId(value)) {
        default:
          SafeParcelReader.skipUnknownField(parcel, value);
          break;
        case 2:
        	latLng = SafeParcelReader.readDouble(parcel, value);
          break;
        case 3:
        	dublLng = SafeParcelReader.readDouble(parcel, value);
          break;
        }
      }
    
    SafeParcelReader.ensureAtEnd(parcel, pieceObject);
    return new LatLng(latLng, dublLng);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new LatLng[size];
  }
  
}
