/*
 * Rebuilds a StreetViewPanoramaLocation from a safe-parcel stream: a typed array of links, a
 * nested LatLng position and a pano id string. Unknown ids are skipped, and the read must end
 * exactly at the object's end offset.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaLink;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public final class StreetViewPanoramaLocationCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(
        Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // All three fields default to null, so a payload with no fields yields a location with
        // null links, position and panoId.
        StreetViewPanoramaLink[] links = null;
        LatLng position = null;
        String panoId = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                // Each array element is built by StreetViewPanoramaLink.CREATOR, the same decoding
                // StreetViewPanoramaLinkCreator performs.
                links =
                    SafeParcelReader.createTypedArray(
                        parcel, header, StreetViewPanoramaLink.CREATOR);
            } else if (fieldId == 3) {
                // The position is a nested parcelable confined to this field's byte range.
                position = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId != 4) {
                // Only id 4 falls through to the string branch, and any id other than 2, 3 or 4 is
                // skipped.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                panoId = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StreetViewPanoramaLocation(links, position, panoId);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(
        int i) {
        return new StreetViewPanoramaLocation[i];
    }
}
