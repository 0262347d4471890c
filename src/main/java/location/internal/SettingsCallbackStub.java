/*
 * Binder endpoint registered under the ISettingsCallbacks descriptor. Transaction code 1 carries a
 * LocationSettingsResult, which is unparcelled and passed to deliverResult; any other code returns
 * false.
 */
package location.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsResult;

public abstract class SettingsCallbackStub extends BinderStub implements SettingsCallback {
    public SettingsCallbackStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The cast means only LocationSettingsCallback can handle code 1; any other subclass would
        // throw ClassCastException here.
        if (code == 1) {
            LocationSettingsResult result = ParcelHelper.readParcelable(data, LocationSettingsResult.CREATOR);
            ((LocationSettingsCallback) this).deliverResult(result);
            return true;
        }
        return false;
    }
}
