/*
 * Decodes a zzba from a SafeParcel stream: a LocationRequest (field 1), a ClientIdentity list (5),
 * three strings (6, 10, 13), five booleans (7, 8, 9, 11, 12) and a long (14). Fields may arrive in
 * any order. Unknown ids are skipped, and absent fields keep the defaults set before the loop. The
 * values go to the zzba constructor in field-id order.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import common.listener.parcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class LocationRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String systemLocationPackage = null;
        String contextAttributionTag = null;
        String attributionTag = null;
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        LocationRequest request = null;
        // If field 5 is absent, the list falls back to the static zzba.a.
        List clients = zzba.a;
        // Long.MAX_VALUE (2^63 - 1) is the value when field 14 is absent.
        long maxUpdateDelayMillis = 9223372036854775807L;
        // Each flag stays false unless its field appears in the parcel.
        boolean flag7 = false;
        boolean flag8 = false;
        boolean flag9 = false;
        boolean flag11 = false;
        boolean flag12 = false;
        // Each pass reads one header and its payload, so dataPosition moves forward until it
        // reaches the end position returned above.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            // Ids 2 to 4 have no case, so such fields fall to the default branch and are skipped.
            switch (fieldId) {
                case 1:
                    request = SafeParcelReader.createParcelable(parcel, readHeader, LocationRequest.CREATOR);
                    break;
                case 5:
                    clients = SafeParcelReader.createTypedList(parcel, readHeader, ClientIdentity.CREATOR);
                    break;
                case 6:
                    systemLocationPackage = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 7:
                    flag7 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 8:
                    flag8 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 9:
                    flag9 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 10:
                    contextAttributionTag = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 11:
                    flag11 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 12:
                    flag12 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 13:
                    attributionTag = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 14:
                    maxUpdateDelayMillis = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Confirms that decoding stopped exactly at the recorded end position.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzba(request, clients, systemLocationPackage, flag7, flag8, flag9, contextAttributionTag, flag11, flag12, attributionTag, maxUpdateDelayMillis);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzba[size];
    }
}
