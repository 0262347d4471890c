/*
 * Rebuilds LatLngBounds from a parcel whose fields 2 and 3 each hold a nested LatLng, read through
 * LatLng.CREATOR.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import common.listener.parcel.SafeParcelReader;

public final class LatLngBoundsCreator implements Parcelable.Creator{
	
  @Override
  public final Object createFromParcel(Parcel parcel) {

	// Both corners start as null, so a parcel lacking field 2 or field 3 hands null for that
	// corner to LatLngBounds.
	LatLng latLngSouthwest = null;
    LatLng latLngNortheast = null;
    
    int pieceObject = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < pieceObject) {
      int value = SafeParcelReader.readHeader(parcel);
      // Unknown ids are skipped, so extra fields do not disturb reading the two corners.
      switch (SafeParcelReader.getFieldId(value)) {
        default:
          SafeParcelReader.skipUnknownField(parcel, value);
          break;
        case 2:
          latLngSouthwest = SafeParcelReader.createParcelable(parcel, value, LatLng.CREATOR);
          break;
        case 3:
          latLngNortheast = SafeParcelReader.createParcelable(parcel, value, LatLng.CREATOR);
          break;
        }
      }
    
    SafeParcelReader.ensureAtEnd(parcel, pieceObject);
    
    // Field 2 becomes the first argument and field 3 the second.
    return new LatLngBounds(latLngSouthwest, latLngNortheast);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new LatLngBounds[size];
  }
}
