/*
 * Reads a ConnectionTelemetryConfiguration from a tagged-field parcel. validateObjectHeader
 * returns the end position of the object, and the loop reads one header at a time until that
 * position. The field id in each header picks which local gets the value. Ids that are absent
 * leave their defaults (false, 0, null), and unknown ids are skipped. ensureAtEnd then checks the
 * read stopped where the object ends.
 */
package app.service.internal;

import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import common.listener.parcel.SafeParcelReader;

public final class ConnectionTelemetryConfigurationCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(android.os.Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean invocationTelemetryEnabled = false;
        boolean timingTelemetryEnabled = false;
        int i = 0;
        RootTelemetryConfiguration telemetryConfiguration = null;
        int[] attr = null;
        int[] attr2 = null;
        // Fields may arrive in any order; if an id appears twice, the later value overwrites the
        // earlier one.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    // Skipping unknown ids lets parcels carrying extra fields still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 6: {
                    attr2 = SafeParcelReader.createIntArray(parcel, header);
                    continue;
                }
                case 5: {
                    i = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 4: {
                    attr = SafeParcelReader.createIntArray(parcel, header);
                    continue;
                }
                case 3: {
                    timingTelemetryEnabled = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 2: {
                    invocationTelemetryEnabled = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 1: {
                    telemetryConfiguration = SafeParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
                    continue;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order 1 to 6: the root config, the two booleans, the array
        // from id 4, the int from id 5, and then the array from id 6.
        return new ConnectionTelemetryConfiguration(telemetryConfiguration, invocationTelemetryEnabled, timingTelemetryEnabled, attr, i, attr2);
    }

    @Override
    public final Object[] newArray(int n) {
        return new ConnectionTelemetryConfiguration[n];
    }
}
