/*
 * Binder interface the client uses to reach the location service: last-location reads, mock mode,
 * listener changes sent as zzbc or zzl requests, and settings checks answered through a
 * SettingsCallback. Each method declares RemoteException for remote failures.
 */
package location.internal;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zzbc;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.location.LocationSettingsRequest;

public interface ILocationService extends IInterface {

    @Deprecated
    Location getLastLocation() throws RemoteException;

    void setMockMode(boolean isMockMode) throws RemoteException;

    void addListener(zzbc request) throws RemoteException;

    void setLocationUpdates(zzl request) throws RemoteException;

    Location getLastLocationWithTag(String tag) throws RemoteException;

    void checkLocationSettings(LocationSettingsRequest locationSettingsRequest, SettingsCallback callback, String str) throws RemoteException;

}
