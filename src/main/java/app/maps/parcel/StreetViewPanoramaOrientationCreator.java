/*
 * Rebuilds a StreetViewPanoramaOrientation from a safe-parcel stream holding two floats, tilt and
 * bearing. Other ids are skipped, and the read must end exactly at the end offset.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public final class StreetViewPanoramaOrientationCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(
        Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        float bearing = 0.0f;
        float tilt = 0.0f;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Id 2 is tilt and id 3 is bearing. Every other id is skipped by the inverted test.
            if (fieldId == 2) {
                tilt = SafeParcelReader.readFloat(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                bearing = SafeParcelReader.readFloat(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Tilt goes first here, even though bearing is declared first above. A missing field
        // leaves its value at 0.0f.
        return new StreetViewPanoramaOrientation(tilt, bearing);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(
        int i) {
        return new StreetViewPanoramaOrientation[i];
    }
}
