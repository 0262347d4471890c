/*
 * Decodes a zzj from a SafeParcel stream: field 1 is a zzs request, field 2 a ClientIdentity list
 * and field 3 a string tag, and any other id is skipped. Missing fields 1 and 2 fall back to the
 * static zzj.b and zzj.a_4, and a missing tag stays null.
 */
package location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import common.listener.parcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzj;
import com.google.android.gms.location.zzs;

import java.util.List;

public final class TrackingRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        zzs request = zzj.b;
        List clients = zzj.a_4;
        String tag = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            // The nested negated tests read inside out: id 1 is handled in the outermost else, id
            // 2 in the middle else and id 3 in the innermost else.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        tag = SafeParcelReader.createString(parcel, readHeader);
                    }
                } else {
                    clients = SafeParcelReader.createTypedList(parcel, readHeader, ClientIdentity.CREATOR);
                }
            } else {
                request = SafeParcelReader.createParcelable(parcel, readHeader, zzs.CREATOR);
            }
        }
        // Confirms that the loop consumed the object up to its recorded end.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzj(request, clients, tag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzj[size];
    }
}
