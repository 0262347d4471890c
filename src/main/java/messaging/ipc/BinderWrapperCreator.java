/*
 * Parcelable.Creator that rebuilds a zza from a strong binder read off a parcel, and makes zza
 * arrays of the requested length.
 */
package messaging.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cloudmessaging.zza;

public final class BinderWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        IBinder iBinder = parcel.readStrongBinder();
        return new zza(iBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zza[i];
    }
}
