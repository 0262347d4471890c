/*
 * Takes the LocationSettingsResult that SettingsCallbackStub unparcels and forwards it to the
 * listener given at construction, which must not be null.
 */
package location.internal;

import android.os.RemoteException;

import app.service.internal.Preconditions;
import com.google.android.gms.location.LocationSettingsResult;

import e.f.a.e.f.j.m.e_2;

public final class LocationSettingsCallback extends SettingsCallbackStub {

    public e_2<LocationSettingsResult> resultListener;

    public LocationSettingsCallback(e_2<LocationSettingsResult> resultHolder) {
        Preconditions.checkArgument(resultHolder != null, "listener can't be null.");
        this.resultListener = resultHolder;
    }

    public final void deliverResult(LocationSettingsResult result) throws RemoteException {
        this.resultListener.setResult(result);
        // Clearing the listener makes this callback one-shot: a second delivery would throw
        // NullPointerException at setResult.
        this.resultListener = null;
    }
}
