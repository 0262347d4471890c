/*
 * Reads a MethodInvocation from a tagged-field parcel with eight known ids. Ids 1, 2, 3 and 8 are
 * ints, 4 and 5 are longs, and 6 and 7 are strings. The loop reads headers until the end from
 * validateObjectHeader, skips unknown ids, and lets absent fields keep their zero or null
 * defaults. ensureAtEnd then checks the position before the object is built.
 */
package app.service.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;

import common.listener.parcel.SafeParcelReader;

public final class MethodInvocationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults stand for fields not sent: 0 for the numbers and null for the two strings.
        long executionTime = 0L;
        long threadCpuTime = 0L;
        int methodKey = 0;
        int result = 0;
        int requestMethodKey = 0;
        int servicePort = 0;
        String serviceInfo = null;
        String requestInfo = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 8: {
                    servicePort = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 7: {
                    requestInfo = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 6: {
                    serviceInfo = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 5: {
                    // Ids 4 and 5 are read as longs; reading them with readInt would not match the
                    // field's encoding.
                    threadCpuTime = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 4: {
                    executionTime = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 3: {
                    requestMethodKey = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    result = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 1: {
                    // Id 1 is the last case, so its missing break has no effect.
                    methodKey = SafeParcelReader.readInt(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order 1 to 8, so the int from id 8 comes last, after the two
        // strings.
        return new MethodInvocation(methodKey, result, requestMethodKey, executionTime, threadCpuTime, serviceInfo, requestInfo, servicePort);
    }

    @Override
    public final Object[] newArray(int n) {
        return new MethodInvocation[n];
    }

}
