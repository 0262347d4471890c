package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Rebuilds a VisibleRegion from a safe-parcel stream of four nested LatLng corners plus a
 * LatLngBounds. Each nested value is built by its own CREATOR within its field's byte range.
 * Unknown ids are skipped, and the read must end exactly at the object's end offset. Any missing
 * field leaves its value null.
 */
public final class VisibleRegionCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(
        Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // All five values start null, so a payload with no fields yields a region whose corners
        // and bounds are all null.
        LatLng nearLeft = null;
        LatLng nearRight = null;
        LatLng farLeft = null;
        LatLng farRight = null;
        LatLngBounds latLngBounds = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Ids 2 to 5 are near left, near right, far left and far right. Only id 6 reaches the
            // bounds branch, and anything else is skipped.
            if (fieldId == 2) {
                nearLeft = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 3) {
                nearRight = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 4) {
                farLeft = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId == 5) {
                farRight = SafeParcelReader.createParcelable(parcel, header, LatLng.CREATOR);
            } else if (fieldId != 6) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                latLngBounds = SafeParcelReader.createParcelable(parcel, header, LatLngBounds.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor takes the corners in field id order, followed by the bounds.
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, latLngBounds);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(
        int i) {
        // A negative length i throws NegativeArraySizeException.
        return new VisibleRegion[i];
    }
}
