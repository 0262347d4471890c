/*
 * Rebuilds a ClientIdentity from a safe-parcel. The object header gives the end position, and each
 * field header read before that end picks, by its id, which of three strings it fills.
 */
package app.location.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.ClientIdentity;

import common.listener.parcel.SafeParcelReader;

public final class ClientIdentityCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep this starting value; only ids 1, 2 and 5 are ever
        // read.
        String value2 = "";
        String value1 = value2;
        String value5 = value1;
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                value1 = SafeParcelReader.createString(parcel, readHeader);
            } else if (fieldId != 2) {
                if (fieldId != 5) {
                    // Any id other than 1, 2 or 5 is skipped, so extra fields do not stop the
                    // loop.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                } else { 
                    value5 = SafeParcelReader.createString(parcel, readHeader);
                }
            } else {
                value2 = SafeParcelReader.createString(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from field-id order: the field 5 string goes first, then field
        // 1, then field 2.
        return new ClientIdentity(value5, value1, value2);
    }
    
    public final Object[] newArray(int size) {
        return new ClientIdentity[size];
    }
}
