/*
 * Rebuilds a StreetViewSource from a safe-parcel stream that carries one int field. Other ids are
 * skipped, and the read must end exactly at the end offset.
 */
package app.maps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewSource;

public final class StreetViewSourceCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(
        Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int type = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Any id other than 2 is skipped. If id 2 repeats, the last value wins.
            if (SafeParcelReader.getFieldId(header) != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                type = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Without field 2, type stays 0.
        return new StreetViewSource(type);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(
        int i) {
        return new StreetViewSource[i];
    }
}
