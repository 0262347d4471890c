/*
 * Rebuilds a StreetViewPanoramaLink from a pano id string and a bearing float read from a
 * safe-parcel stream. Unknown ids are skipped, and reading must end exactly at the object's end
 * offset.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;

public final class StreetViewPanoramaLinkCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(
        Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        float bearing = 0.0f;
        // panoId stays null when field 2 is absent, and bearing stays 0.0f without field 3.
        String panoId = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Id 2 carries the string and id 3 the bearing. The inverted test routes every other
            // id to skip.
            if (fieldId == 2) {
                panoId = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                bearing = SafeParcelReader.readFloat(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A repeated id keeps only the last value read.
        return new StreetViewPanoramaLink(panoId, bearing);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(
        int i) {
        return new StreetViewPanoramaLink[i];
    }
}
