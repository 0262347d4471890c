/*
 * Converts GetServiceRequest to and from a tagged-field parcel. writeRequest opens an object
 * header, writes each field under a fixed id, and closes the header. createFromParcel walks
 * headers up to the end of the object and fills a local for each known id. It then builds the
 * request. Both directions must use the same ids, and id 9 is used by neither.
 */
package app.service.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;

import common.listener.parcel.SafeParcelReader;
import common.listener.parcel.SafeParcelWriter;

public final class GetServiceRequestCreator implements Parcelable.Creator {
    /**
     * Ids pair with the reader: a_4 is read back as version, b as serviceId, c as clientVersion, d
     * as callingPackage, e_4 as the account accessor binder, f as scopes, g as extras, h as
     * account, i and j as the two Feature arrays, k as requestsTelemetry, l as requestFlags, m as
     * extraFlag, and zza() as the attribution tag.
     */
    public static void writeRequest(GetServiceRequest request, Parcel parcel, int flags) {
        // The position returned here must be passed to finishObjectHeader after the last field, so
        // the header spans everything written in between.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, request.a_4);
        SafeParcelWriter.writeInt(parcel, 2, request.b);
        SafeParcelWriter.writeInt(parcel, 3, request.c);
        SafeParcelWriter.writeString(parcel, 4, request.d, false);
        SafeParcelWriter.writeIBinder(parcel, 5, request.e_4, false);
        SafeParcelWriter.writeTypedArray(parcel, 6, request.f, flags, false);
        SafeParcelWriter.writeBundle(parcel, 7, request.g, false);
        SafeParcelWriter.writeParcelable(parcel, 8, request.h, flags, false);
        // Id 9 is not written; a reader that meets id 9 takes the default branch and skips it.
        SafeParcelWriter.writeTypedArray(parcel, 10, request.i, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 11, request.j, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 12, request.k);
        SafeParcelWriter.writeInt(parcel, 13, request.l);
        SafeParcelWriter.writeBoolean(parcel, 14, request.m);
        SafeParcelWriter.writeString(parcel, 15, request.zza(), false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Any field not present in the parcel keeps its initial value here: 0, false or null.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        int serviceId = 0;
        int clientVersion = 0;
        String callingPackage = null;
        IBinder accountAccessor = null;
        Scope[] scopes = null;
        Bundle extras = null;
        Account account = null;
        Feature[] supportedFeatures = null;
        Feature[] apiFeatures = null;
        boolean requestsTelemetry = false;
        int requestFlags = 0;
        boolean extraFlag = false;
        String attributionTag = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default:
                    // Unknown ids are skipped, so a parcel with more fields than this reader knows
                    // is still accepted.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    serviceId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    clientVersion = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    callingPackage = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    accountAccessor = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 10:
                    supportedFeatures = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 11:
                    apiFeatures = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 12:
                    requestsTelemetry = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    requestFlags = SafeParcelReader.readInt(parcel, header);
                    break;
                case 14:
                    extraFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 15:
                    // As the last case, id 15 needs no break; a case added after it would need
                    // one.
                    attributionTag = SafeParcelReader.createString(parcel, header);
            }
        }

        // Checks that reading stopped exactly at the end recorded from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order 1 to 8 and then 10 to 15, matching the ids used in
        // writeRequest.
        return new GetServiceRequest(version, serviceId, clientVersion, callingPackage, accountAccessor, scopes, extras, account, supportedFeatures, apiFeatures, requestsTelemetry, requestFlags, extraFlag, attributionTag);
    }


    @Override
    public final Object[] newArray(int n) {
        return new GetServiceRequest[n];
    }
}
