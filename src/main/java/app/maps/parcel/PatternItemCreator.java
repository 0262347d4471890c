/*
 * Rebuilds a PatternItem from a parcel that holds an int in field 2 and an optional Float in field
 * 3.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.PatternItem;

import common.listener.parcel.SafeParcelReader;

public final class PatternItemCreator implements Parcelable.Creator {
	
  @Override
  public final Object createFromParcel(Parcel parcel) {
	  
	// Uses a Float object, so an absent field 3 reaches PatternItem as null rather than 0.0.
	Float lengthRef = null;
    // The int defaults to 0 when field 2 is missing.
    int cap = 0;


    
    int pieceObject = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < pieceObject) {
      int value = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(value)) {
        default:
          SafeParcelReader.skipUnknownField(parcel, value);
          break;
        case 2:
        	cap = SafeParcelReader.readInt(parcel, value);
          break;
        case 3:
        	lengthRef = SafeParcelReader.readFloatObject(parcel, value);
          break;
        }
      }
    SafeParcelReader.ensureAtEnd(parcel, pieceObject);
    
    // Field 2 becomes the first argument and field 3 the second.
    return new PatternItem(cap, lengthRef);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new PatternItem[size];
  }
}
