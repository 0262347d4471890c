/*
 * Forwards location events to a ListenerHolder of LocationCallback: zzd wraps a LocationResult and
 * zze wraps a LocationAvailability in a notifier, and the holder delivers it. clear() releases the
 * holder's listener; LocationClientImpl calls it before asking the service to drop this transport.
 */
package location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import app.location.api.t;

public final class LocationCallbackTransport extends t {
    public final ListenerHolder<LocationCallback> listenerHolder;

    public LocationCallbackTransport(ListenerHolder<LocationCallback> holder) {
        this.listenerHolder = holder;
    }

    public final synchronized void clear() {
        this.listenerHolder.clear();
    }

    public final void zzd(LocationResult locationResult) {
        this.listenerHolder.notifyListener(new LocationResultNotifier(locationResult));
    }

    public final void zze(LocationAvailability locationAvailability) {
        this.listenerHolder.notifyListener(new LocationAvailabilityNotifier(locationAvailability));
    }
}
