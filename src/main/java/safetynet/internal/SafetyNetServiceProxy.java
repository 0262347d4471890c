/*
 * Client-side proxy for the SafetyNet service. sendRecaptchaRequest writes the interface token,
 * the callback binder and the site key into a fresh parcel and sends it as transaction 6.
 */
package safetynet.internal;

import android.os.IInterface;
import android.os.Parcel;

public final class SafetyNetServiceProxy extends BinderProxy
        implements IInterface {
    public SafetyNetServiceProxy(
            android.os.IBinder object) {
        super(object, (java.lang.String) "com.google.android.gms.safetynet.internal.ISafetyNetService");
    }

    public final void sendRecaptchaRequest(SafetyNetCallback callback, java.lang.String siteKey) throws android.os.RemoteException {
        Parcel parcel = newInterfaceParcel();
        ParcelHelper.writeInterface(parcel, callback);
        parcel.writeString(siteKey);
        // transactAndCheck recycles the parcel, so it must not be touched after this call.
        transactAndCheck((int) 6, parcel);
    }
}
