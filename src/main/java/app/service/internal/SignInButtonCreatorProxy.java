/*
 * Client-side proxy for a remote sign-in button creator. Its one call sends an ObjectWrapper and a
 * zax config and gets back a wrapped binder.
 */
package app.service.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zax;

import app.shared.binder.BaseProxy;
import app.shared.binder.ParcelHelper;
import app.wrapper.ObjectWrapper;

public final class SignInButtonCreatorProxy extends BaseProxy implements IInterface {
    public SignInButtonCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ISignInButtonCreator");
    }

    /**
     * Writes the interface token, the wrapper as a strong binder and then config, in that order,
     * and sends transaction code 2. It reads the reply's binder as an ObjectWrapper before
     * recycling the reply, since the reply can't be read after recycle.
     */
    public final ObjectWrapper createSignInButton(ObjectWrapper objectWrapper, zax config) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelHelper.writeStrongInterface(data, objectWrapper);
        ParcelHelper.writeParcelable(data, config);
        Parcel reply = transactAndReadException(2, data);
        ObjectWrapper asInterface = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }
}
