/*
 * Rebuilds a LocationSettingsResult from a safe-parcel. Field 1 is a nested Status and field 2 a
 * nested LocationSettingsStates, each decoded through its own CREATOR. Any other field is skipped
 * until the end given by the object header.
 */
package app.location.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

import common.listener.parcel.SafeParcelReader;

public final class LocationSettingsResultCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both stay null when their field is missing, and the result is still constructed from
        // whatever was found.
        Status status = null;
        LocationSettingsStates locationSettingsStates = null;
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                status = SafeParcelReader.createParcelable(parcel, readHeader, 
                                                                           Status.CREATOR);
            } else if (fieldId != 2) {
                // Ids other than 1 and 2 are skipped, so extra fields do not end decoding early.
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                locationSettingsStates =
                        SafeParcelReader.createParcelable(parcel,
                                                                                          readHeader, LocationSettingsStates.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationSettingsResult(status, locationSettingsStates);
    }
    
    public final Object[] newArray(int newSize) {
        return new LocationSettingsResult[newSize];
    }
}
