/*
 * Rebuilds MapStyleOptions from a parcel that holds one string in field 2, which is passed as the
 * json constructor argument.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.MapStyleOptions;

import common.listener.parcel.SafeParcelReader;

public final class MapStyleOptionsCreator implements Parcelable.Creator {
	
  @Override
  public final Object createFromParcel(Parcel parcel) {

	 
	// Stays null when field 2 is absent, and MapStyleOptions then receives null.
	String json = null;
    int pieceObject = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < pieceObject) {
      int value = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(value)) {
        default:
          // Every other id is skipped, so only field 2 is read.
          SafeParcelReader.skipUnknownField(parcel, value);
          break;
        case 2:
          json = SafeParcelReader.createString(parcel, value);
          break;
        }
      }
    
    SafeParcelReader.ensureAtEnd(parcel, pieceObject);

    return new MapStyleOptions(json);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new MapStyleOptions[size]; 
  }
}
