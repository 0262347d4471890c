/*
 * Rebuilds a PolylineOptions from a safe-parcel stream. createFromParcel bounds the read with the
 * end offset from the object header, then decodes each field by id into a local. Unknown ids are
 * skipped, and a repeated id keeps its last value. Lists and caps stay null, and numbers and flags
 * stay zero or false, when their field is missing. ensureAtEnd must pass before the constructor
 * receives the values.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public final class PolylineOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(
        Parcel parcel) {
        // end marks where this polyline's payload ends. Reading stops there even if the parcel
        // holds more data.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        float width = 0.0f;
        boolean visible = false;
        boolean geodesic = false;
        // The caps stay null unless fields 9 and 10 are present, so the constructor must accept
        // missing caps.
        Cap startCap = null;
        Cap endCap = null;
        int jointType = 0;
        ArrayList pattern = null;
        int color = 0;
        ArrayList points = null;
        float zIndex = 0.0f;
        boolean clickable = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    points =
                        SafeParcelReader.createTypedList(
                            parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    width = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    color = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    zIndex = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 6:
                    visible =
                        SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    geodesic =
                        SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    clickable =
                        SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    // Each cap is a nested parcelable built by Cap.CREATOR from the bytes this
                    // field's header covers. Fields 9 and 10 go through the same path into
                    // separate locals.
                    startCap =
                        SafeParcelReader.createParcelable(
                            parcel,
                            header,
                            Cap.CREATOR);
                    break;
                case 10:
                    endCap =
                        SafeParcelReader.createParcelable(
                            parcel,
                            header,
                            Cap.CREATOR);
                    break;
                case 11:
                    jointType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    pattern =
                        SafeParcelReader.createTypedList(
                            parcel, header, PatternItem.CREATOR);
                    break;
                default:
                    // Skipping by header size keeps the position aligned for the next field, even
                    // when an id is not recognised.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This rejects a payload whose fields did not end exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field id order from 2 to 12: points, width, color, zIndex, the
        // three flags, both caps, jointType and pattern.
        return
            new PolylineOptions(
                    points, width, color, zIndex, visible,
                    geodesic, clickable, startCap, endCap, jointType,
                    pattern);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(
        int i) {
        // The caller supplies length i, and a negative value throws NegativeArraySizeException.
        return new PolylineOptions[i];
    }
}
