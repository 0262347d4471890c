package safetynet.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base proxy that sends transactions to a remote binder.
 */
public class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderProxy(IBinder binder, String type) {
        this.binder = binder;
        // The given type is not used; the SafetyNet service descriptor is always written.
        descriptor = "com.google.android.gms.safetynet.internal.ISafetyNetService";
    }

    public final Parcel newInterfaceParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public final void transactAndCheck(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
