/*
 * Rebuilds a PolygonOptions from a safe-parcel stream. createFromParcel reads the object header to
 * learn where the payload ends, then loops over field headers, routing each by field id into a
 * local and skipping ids it does not know. Fields that never appear keep the defaults set before
 * the loop, and a repeated id overwrites the earlier value, except holes, which is filled in
 * place. The reader must finish exactly at the end offset before the constructor runs, and
 * newArray backs typed array creation for Parcelable.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;

public final class PolygonOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(
        Parcel parcel) {
        // end is the absolute parcel position where this object's payload stops, and it bounds the
        // field loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean visible = false;
        boolean geodesic = false;
        boolean clickable = false;
        int strokeColor = 0;
        float strokeWidth = 0.0f;
        int fillColor = 0;
        ArrayList points = null;
        ArrayList strokePattern = null;
        // holes starts as an empty list, unlike points and strokePattern, so field 3 being absent
        // still gives the options a non-null hole list.
        ArrayList holes = new ArrayList();
        float zIndex = 0.0f;
        int strokeJointType = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    points =
                        SafeParcelReader.createTypedList(
                            parcel, header, LatLng.CREATOR);
                    break;
                case 3:
                    // readList appends into the existing holes list, using this class's loader to
                    // resolve element classes, so a repeated field 3 adds to the holes already
                    // read.
                    SafeParcelReader.readList(
                        parcel,
                        header,
                        holes,
                        PolygonOptionsCreator.class.getClassLoader());
                    break;
                case 4:
                    strokeWidth = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 5:
                    strokeColor = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    fillColor = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    zIndex = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 8:
                    visible =
                        SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    geodesic =
                        SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    clickable =
                        SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    strokeJointType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    strokePattern =
                        SafeParcelReader.createTypedList(
                            parcel, header, PatternItem.CREATOR);
                    break;
                default:
                    // An unknown id is skipped by the size in its header, so a stream with extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This fails if the loop did not stop exactly at end, for example when a field's declared
        // size ran past the object's bytes.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor arguments follow field id order from 2 through 12, so ids 4, 5 and 6
        // become strokeWidth, strokeColor and fillColor.
        return
            new PolygonOptions(
                    points, holes, strokeWidth, strokeColor, fillColor, zIndex,
                    visible, geodesic, clickable, strokeJointType, strokePattern);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(
        int i) {
        // A negative length i throws NegativeArraySizeException.
        return new PolygonOptions[i];
    }
}
