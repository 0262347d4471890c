/*
 * Android Binder object that registers itself under a descriptor and routes incoming transactions
 * to dispatchTransaction.
 */
package app.script.function;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceStub extends Binder implements IInterface {
	public RemoteInterfaceStub(String descriptor) {
		// attachInterface makes queryLocalInterface with this descriptor return this object within
		// the same process.
		this.attachInterface(this, descriptor);
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		// codes above the user range go to Binder first; user codes must carry this interface's token
		if (code > 0xFFFFFF) {
			// Binder itself handles system codes such as interface queries. Codes it does not
			// handle still fall through to dispatchTransaction.
			if (super.onTransact(code, data, reply, flags)) {
				return true;
			}
		} else {
			// enforceInterface throws if the parcel's interface token is not this descriptor.
			data.enforceInterface(this.getInterfaceDescriptor());
		}
		return dispatchTransaction(code, data, reply, flags);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		throw null;
	}
}
