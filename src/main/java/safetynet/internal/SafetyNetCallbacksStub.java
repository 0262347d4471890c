/*
 * Receives binder calls for the SafetyNet callback interface. onTransact either checks the
 * interface token or first offers the call to Binder's own handling. It then passes the
 * transaction to dispatchTransaction, which SafetyNetCallbacks overrides to decode each code.
 */
package safetynet.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub that receives the SafetyNet callback transactions.
 */
public class SafetyNetCallbacksStub extends Binder implements IInterface {
    public SafetyNetCallbacksStub(String descriptor) {
        attachInterface(this, "com.google.android.gms.safetynet.internal.ISafetyNetCallbacks");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes above this bound are offered to Binder.onTransact first and reach dispatch only if
        // it declines. Lower codes must carry this interface's token, or enforceInterface throws
        // SecurityException.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) return true;
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(code, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        throw null;
    }
}
