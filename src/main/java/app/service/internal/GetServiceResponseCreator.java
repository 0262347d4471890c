/*
 * Reads a response object from a tagged-field parcel into extras, a Feature array, an int and a
 * telemetry configuration, and returns them as a zzi. Unknown ids are skipped, and fields not
 * present keep their defaults of null or 0. ensureAtEnd checks the read ended at the object's
 * bounds.
 */
package app.service.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.zzi;

import common.listener.parcel.SafeParcelReader;

public final class GetServiceResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle extras = null;
        Feature[] availFeatures = null;
        int version = 0;
        ConnectionTelemetryConfiguration telemetryConfiguration = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 4: {
                    // The nested configuration is read with
                    // ConnectionTelemetryConfiguration.CREATOR.
                    telemetryConfiguration = SafeParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                    break;
                }
                case 3: {
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    availFeatures = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                }
                case 1: {
                    // Case 1 has no break but is the last in the switch, so nothing falls through.
                    // A case added below it would need a break.
                    extras = SafeParcelReader.createBundle(parcel, header);
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order 1 to 4.
        return new zzi(extras, availFeatures, version, telemetryConfiguration);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zzi[n];
    }

}
