/*
 * Rebuilds CircleOptions from a parcel. It reads a LatLng, a double, stroke width and color, fill
 * color, z-index, visibility, clickability and a PatternItem list by field id, then passes them
 * all to the constructor.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.ArrayList;

import common.listener.parcel.SafeParcelReader;

public final class CircleOptionsCreator implements Parcelable.Creator {
	
  @Override
  public final Object createFromParcel(Parcel parcel) {

    float widthStroke = 0.0F;
    int colorStroke = 0;
    int colorFill = 0;
    LatLng latLngRef = null;
    // Stays null unless field 10 is present, so CircleOptions may receive a null pattern list.
    ArrayList<PatternItem> listPattern = null;
    double doubleRef = 0.0D;

    // Both flags default to false, so a parcel without fields 8 and 9 passes false for each.
    boolean clickable = false;
    boolean visible = false;
    float zIndex = 0.0F;
    
    
    int pieceObject = SafeParcelReader.validateObjectHeader(parcel);
    while (parcel.dataPosition() < pieceObject) {
      int value = SafeParcelReader.readHeader(parcel);
      // Fields may arrive in any order because each header is dispatched by id; unknown ids,
      // including 1, are skipped.
      switch (SafeParcelReader.getFieldId(value)) {
        default:
          SafeParcelReader.skipUnknownField(parcel, value);
          break;
        case 2:
          latLngRef = SafeParcelReader.createParcelable(parcel, value, LatLng.CREATOR);
          break;
        case 3:
          doubleRef = SafeParcelReader.readDouble(parcel, value);
          break;
        case 4:
          widthStroke = SafeParcelReader.readFloat(parcel, value);
          break;
        case 5:
          colorStroke = SafeParcelReader.readInt(parcel, value);
          break;
        case 6:
          colorFill = SafeParcelReader.readInt(parcel, value);
          break;
        case 7:
          zIndex = SafeParcelReader.readFloat(parcel, value);
          break;
        case 8:
          visible = SafeParcelReader.readBoolean(parcel, value);
          break;
        case 9:
          clickable = SafeParcelReader.readBoolean(parcel, value);
          break;
        case 10:
               listPattern = SafeParcelReader.createTypedList(parcel, value, PatternItem.CREATOR);
          break;
        }
      }
    
    SafeParcelReader.ensureAtEnd(parcel, pieceObject);


    // Arguments follow field id order from 2 through 10, so a new field must be added both to the
    // switch and to this call.
    return new CircleOptions(latLngRef, doubleRef, widthStroke, colorStroke, colorFill, zIndex, visible, clickable, listPattern);
  }
  
  @Override
  public final Object[] newArray(int size) {
    return new CircleOptions[size];
  }
}
