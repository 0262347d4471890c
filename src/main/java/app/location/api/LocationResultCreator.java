/*
 * Rebuilds a LocationResult from a safe-parcel. It scans field headers up to the end given by the
 * object header. Field 1 holds a typed list of Location objects, decoded with Location.CREATOR,
 * and every other field is skipped.
 */
package app.location.api;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationResult;

import common.listener.parcel.SafeParcelReader;

import java.util.List;

public final class LocationResultCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int validateHeader = SafeParcelReader.validateObjectHeader(parcel);
        // When field 1 never appears, the result gets LocationResult.DEFAULT_LOCATIONS instead of
        // null.
        List<Location> list = LocationResult.DEFAULT_LOCATIONS;
        while (parcel.dataPosition() < validateHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(readHeader) != 1) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                list = SafeParcelReader.createTypedList(parcel, readHeader, Location.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateHeader);
        return new LocationResult(list);
    }

    public final Object[] newArray(int size) {
        return new LocationResult[size];
    }
}
