/*
 * Rebuilds a LocationSettingsRequest from a safe-parcel. It reads field headers until the end
 * position from the object header and stores each known field by id, skipping the rest. Everything
 * read is then passed to one constructor call.
 */
package app.location.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.ClientIdentity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import common.listener.parcel.SafeParcelReader;

import java.util.ArrayList;

public final class LocationSettingsRequestCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int validateHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for absent fields: a null request list, a null identity and both flags false.
        ArrayList requests = null;
        ClientIdentity clientIdentity = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        while (parcel.dataPosition() < validateHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            // The nested not-equal tests route ids 1, 2, 3 and 5 to their readers. For example, id
            // 4 fails all four tests and falls through to skipUnknownField, as does any other id.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 5) {
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                        } else {
                            // Field 5 is a nested parcelable decoded through
                            // ClientIdentity.CREATOR.
                            clientIdentity =
                                    SafeParcelReader.createParcelable(parcel, readHeader,
                                                                                    ClientIdentity.CREATOR);
                        }
                    } else {
                        secondFlag =
                                SafeParcelReader.readBoolean(parcel, readHeader);
                    }
                } else {
                    // Field 2 fills firstFlag and field 3 fills secondFlag, and the constructor
                    // receives them in that order.
                    firstFlag =
                            SafeParcelReader.readBoolean(parcel, readHeader);
                }
            } else {
                requests =
                        SafeParcelReader.createTypedList(parcel, readHeader, 
                                                                LocationRequest.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateHeader);
        // Argument order is request list, field-2 flag, field-3 flag, identity. A missing list
        // reaches the constructor as null.
        return new LocationSettingsRequest(requests, firstFlag, secondFlag, clientIdentity);
    }

    public final Object[] newArray(int size) {
        return new LocationSettingsRequest[size];
    }
}
