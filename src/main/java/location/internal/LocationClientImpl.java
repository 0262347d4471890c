/*
 * Client-side wrapper around the location service. Most calls first check the connection held by a
 * LocationServiceProvider and then forward to the ILocationService binder. Callback transports are
 * kept in a map keyed by ListenerHolder key, so one callback reuses one transport. Removing a
 * listener clears its transport before the service is told. mockMode tracks the last mock mode the
 * service accepted, so unsetMockModeIfEnabled can turn it off. removeAllListeners unregisters the
 * entries in all three maps and then empties them.
 */
package location.internal;

import android.content.Context;
import android.location.Location;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import app.service.internal.Preconditions;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.internal.location.zzbc;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.location.LocationCallback;

import java.util.HashMap;
import java.util.Map;

public final class LocationClientImpl {

    /**
     * Declared as the generic interface, but the methods cast it to LocationServiceProvider, so
     * any other implementation throws ClassCastException on first use.
     */
    public final ServiceProvider<ILocationService> service;

    public boolean mockMode = false;
    public final Map<ListenerHolder.ListenerKey<?>, LocationReceiver> locationListeners = new HashMap<>();
    public final Map<ListenerHolder.ListenerKey, ListenerRegistration> listenerRegistrations = new HashMap<>();
    /**
     * One transport per listener key; each of the three maps is guarded by synchronizing on the
     * map itself.
     */
    public final Map<ListenerHolder.ListenerKey<LocationCallback>, LocationCallbackTransport> listenerHolders = new HashMap<>();


    public LocationClientImpl(Context context, ServiceProvider<ILocationService> serviceProvider) {
        this.service = serviceProvider;
    }

    public final Location getLastLocationWithTag(String tag) throws RemoteException {
        ((LocationServiceProvider) this.service).serviceConnection.checkConnected();
        return ((LocationServiceProvider) this.service).getService().getLastLocationWithTag(tag);
    }

    @Deprecated
    public final Location getLastLocation() throws RemoteException {
        ((LocationServiceProvider) this.service).serviceConnection.checkConnected();
        return ((LocationServiceProvider) this.service).getService().getLastLocation();
    }

    public final void addLocationListener(zzba request, ListenerHolder<LocationCallback> holder, ClientToken token) throws RemoteException {
        ((LocationServiceProvider) this.service).serviceConnection.checkConnected();
        ListenerHolder.ListenerKey<LocationCallback> listenerKey = holder.getListenerKey();
        LocationCallbackTransport locationCallbackTransport = null;
        if (listenerKey != null) {
            synchronized (this.listenerHolders) {
                locationCallbackTransport = this.listenerHolders.get(listenerKey);
                // Reusing the stored transport means adding the same callback again sends the same
                // binder to the service rather than a new one.
                if (locationCallbackTransport == null) {
                    locationCallbackTransport = new LocationCallbackTransport(holder);
                }
                this.listenerHolders.put(listenerKey, locationCallbackTransport);
            }
        }
        // A holder without a key gets no transport, so the method returns without any remote call.
        if (locationCallbackTransport == null) {
            return;
        }
        ((LocationServiceProvider) this.service).getService().addListener(new zzbc(1, request, null, null, locationCallbackTransport, (IBinder) token));
    }

    public final void removeLocationListener(ListenerHolder.ListenerKey<LocationCallback> key, ClientToken token) throws RemoteException {
        ((LocationServiceProvider) this.service).serviceConnection.checkConnected();
        // This check runs after the connection check, so a disconnected client fails there first
        // even when the key is null.
        Preconditions.checkNotNull(key, "Invalid null listener key");
        synchronized (this.listenerHolders) {
            // Removing the entry under the lock and clearing the transport before the remote call
            // detaches the callback before the service is told. An unknown key makes no remote
            // call.
            LocationCallbackTransport transport = this.listenerHolders.remove(key);
            if (transport != null) {
                transport.clear();
                ((LocationServiceProvider) this.service).getService().addListener(zzbc.zzc(transport, token));

            }
        }
    }

    public final void setMockMode(boolean isMockMode) throws RemoteException {
        ((LocationServiceProvider) this.service).serviceConnection.checkConnected();
        ((LocationServiceProvider) this.service).getService().setMockMode(isMockMode);
        // Set only after the remote call returns; if the call throws, mockMode keeps its old
        // value.
        this.mockMode = isMockMode;
    }

    public final void removeAllListeners() throws RemoteException {
        // Each map is drained under its own lock. A RemoteException partway through leaves that
        // map uncleared and leaves the maps after it untouched.
        synchronized (this.locationListeners) {
            for (LocationReceiver receiver : this.locationListeners.values()) {
                if (receiver != null) {
                    ((LocationServiceProvider) this.service).getService().addListener(zzbc.zza(receiver, null));
                }
            }
            this.locationListeners.clear();
        }
        synchronized (this.listenerHolders) {
            for (LocationCallbackTransport transport : this.listenerHolders.values()) {
                if (transport != null) {
                    ((LocationServiceProvider) this.service).getService().addListener(zzbc.zzc(transport, null));
                }
            }
            this.listenerHolders.clear();
        }
        synchronized (this.listenerRegistrations) {
            for (ListenerRegistration registration : this.listenerRegistrations.values()) {
                if (registration != null) {
                    ((LocationServiceProvider) this.service).getService().setLocationUpdates(new zzl(2, null, registration, null));
                }
            }
            this.listenerRegistrations.clear();
        }
    }

    public final void unsetMockModeIfEnabled() throws RemoteException {
        // Makes no remote call if mock mode was never turned on through this client.
        if (this.mockMode) {
            setMockMode(false);
        }
    }

}
