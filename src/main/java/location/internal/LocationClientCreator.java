/*
 * Rebuilds a zzl from a SafeParcel stream. Field 1 is an int operation, field 2 a zzj, and fields
 * 3 and 4 are binders; any other id is skipped. The four values are passed to the zzl constructor
 * in field-id order.
 */
package location.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import common.listener.parcel.SafeParcelReader;
import com.google.android.gms.internal.location.zzj;
import com.google.android.gms.internal.location.zzl;

public final class LocationClientCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        zzj trackingRequest = null;
        // Used as the end position of this object: the loop reads tagged fields until dataPosition
        // reaches it, so fields may arrive in any order.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Kept when the parcel has no field 1; removeAllListeners builds zzl with operation 2
        // instead.
        int operation = 1;
        IBinder listenerBinder = null;
        IBinder callbackBinder = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                operation = SafeParcelReader.readInt(parcel, readHeader);
            } else if (fieldId == 2) {
                trackingRequest = SafeParcelReader.createParcelable(parcel, readHeader, zzj.CREATOR);
            } else if (fieldId == 3) {
                listenerBinder = SafeParcelReader.readIBinder(parcel, readHeader);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                callbackBinder = SafeParcelReader.readIBinder(parcel, readHeader);
            }
        }
        // Runs after the loop to confirm that decoding stopped at the recorded end position.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new zzl(operation, trackingRequest, listenerBinder, callbackBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzl[size];
    }
}
