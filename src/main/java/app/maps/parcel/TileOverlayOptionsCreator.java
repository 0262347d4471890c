/*
 * Rebuilds a TileOverlayOptions from a safe-parcel stream: a binder object, visibility, z-index,
 * fade-in and transparency. Unknown ids are skipped, and the read must end exactly at the end
 * offset. Fade-in is the one flag that defaults to true.
 */
package app.maps.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.TileOverlayOptions;

public final class TileOverlayOptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(
        Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // fadeIn starts true while visible starts false, so a stream without field 5 still gives
        // fade-in enabled, and one without field 3 gives an invisible overlay.
        boolean fadeIn = true;
        boolean visible = false;
        float transparency = 0.0f;
        float zIndex = 0.0f;
        IBinder tileProviderBinder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                // Field 2 is read as a raw IBinder and passed to the constructor as-is. It stays
                // null if absent.
                tileProviderBinder = SafeParcelReader.readIBinder(parcel, header);
            } else if (fieldId == 3) {
                visible =
                    SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 4) {
                zIndex = SafeParcelReader.readFloat(parcel, header);
            } else if (fieldId == 5) {
                fadeIn =
                    SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 6) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                transparency = SafeParcelReader.readFloat(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A repeated id keeps the last value read for that field.
        return new TileOverlayOptions(tileProviderBinder, visible, zIndex, fadeIn, transparency);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(
        int i) {
        return new TileOverlayOptions[i];
    }
}
