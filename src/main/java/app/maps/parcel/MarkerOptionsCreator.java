/*
 * Rebuilds MarkerOptions from a parcel carrying up to fourteen fields, ids 2 through 15. They are
 * position, title, description, an icon binder, left and top values, three flags, an angle, two
 * anchor values, alpha and info_height.
 */
package app.maps.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import common.listener.parcel.SafeParcelReader;

public final class MarkerOptionsCreator implements Parcelable.Creator {
  
  @Override
  public final Object createFromParcel(Parcel parcel) {

	// Unlike the other floats, alpha starts at 1.0 and anchoringX at 0.5. A parcel without field
	// 14 or field 12 therefore passes those values rather than 0.0.
	float alpha = 1.0F;
    float anchoringX = 0.5F;
    float anchoringY = 0.0F;
    LatLng markerLatLng = null;
    String title = null;
    String description = null;
    // The icon binder is passed on as a raw IBinder without wrapping.
    IBinder icon = null;
    float left = 0.0F;
    float top = 0.0F;
    // All three flags default to false when their fields are absent.
    boolean draggable = false;
    boolean visible = false;
    boolean flat = false;
    float angle = 0.0F;
    float info_height = 0.0F;
    
    int pieceObject = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < pieceObject) {
      int value = SafeParcelReader.readHeader(parcel);
      // Fields are matched by id, so their order in the parcel does not matter; a repeated id
      // keeps the last value read.
      switch (SafeParcelReader.getFieldId(value)) {
        default:
          SafeParcelReader.skipUnknownField(parcel, value);
          break;
        case 2:
          markerLatLng = SafeParcelReader.createParcelable(parcel, value, LatLng.CREATOR);
          break;
        case 3:
          title = SafeParcelReader.createString(parcel, value);
          break;
        case 4:
          description = SafeParcelReader.createString(parcel, value);
          break;
        case 5:
          icon = SafeParcelReader.readIBinder(parcel, value);
          break;
        case 6:
          left = SafeParcelReader.readFloat(parcel, value);
          break;
        case 7:
          top = SafeParcelReader.readFloat(parcel, value);
          break;
        case 8:
          draggable = SafeParcelReader.readBoolean(parcel, value);
          break;
        case 9:
          visible = SafeParcelReader.readBoolean(parcel, value);
          break;
        case 10:
          flat = SafeParcelReader.readBoolean(parcel, value);
          break;
        case 11:
          angle = SafeParcelReader.readFloat(parcel, value);
          break;
        case 12:
          anchoringX = SafeParcelReader.readFloat(parcel, value);
          break;
        case 13:
          anchoringY = SafeParcelReader.readFloat(parcel, value);
          break;
        case 14:
          alpha = SafeParcelReader.readFloat(parcel, value);
          break;
        case 15:
          info_height = SafeParcelReader.readFloat(parcel, value);
          break;
        }
      }
    SafeParcelReader.ensureAtEnd(parcel, pieceObject);
    // Arguments follow field order 2 to 15. anchoringX (12), anchoringY (13), alpha (14) and
    // info_height (15) come last, even though alpha is declared first.
    return new MarkerOptions(markerLatLng, title, description, icon, left, top, draggable, visible, flat, angle, anchoringX, anchoringY, alpha, info_height);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new MarkerOptions[size];
  }
}
