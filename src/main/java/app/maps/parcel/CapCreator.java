/*
 * Rebuilds a Cap from a parcel. An int, an optional binder and an optional Float are read by field
 * id, and the binder, if present, becomes a BitmapDescriptorWrapper.
 */
package app.maps.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.Cap;

import app.dynamic.IObjectWrapper;
import common.listener.parcel.SafeParcelReader;

public final class CapCreator implements Parcelable.Creator {
	
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Uses Float rather than float, so an absent field 4 stays null and reaches Cap as null.
    Float lengthRef = null;
    int ref = 0;
    IBinder binder = null;
    Cap cap;
    
    int pieceObject = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < pieceObject) {
      int value = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(value)) {
        default:
          SafeParcelReader.skipUnknownField(parcel, value);
          break;
        case 2:
          ref = SafeParcelReader.readInt(parcel, value);
          break;
        case 3:
          binder = SafeParcelReader.readIBinder(parcel, value);
          break;
        case 4:
          lengthRef = SafeParcelReader.readFloatObject(parcel, value);
          break;
        }
      }
    
    SafeParcelReader.ensureAtEnd(parcel, pieceObject);
    
    // Without field 3 the Cap gets a null descriptor instead of a wrapper.
    if (binder == null) {
      cap = new Cap(ref, null, lengthRef);
    } else {
      // asInterface turns the raw binder into an IObjectWrapper before it is wrapped.
      cap = new Cap(ref, new BitmapDescriptorWrapper(IObjectWrapper.Stub.asInterface(binder)), lengthRef);
    } 
    
    return cap;
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new Cap[size];
  }
}
