/*
 * ListenerHolder notifier that holds one LocationAvailability value and passes it to a
 * LocationCallback's onLocationAvailability; LocationCallbackTransport creates one per
 * availability event.
 */
package location.internal;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;

public final class LocationAvailabilityNotifier implements ListenerHolder.Notifier {
    public final LocationAvailability availability;

    public LocationAvailabilityNotifier(LocationAvailability availability) {
        this.availability = availability;
    }

    /**
     * The cast assumes the holder wraps a LocationCallback; any other listener type throws
     * ClassCastException.
     */
    @Override
    public final void notifyListener(Object obj) {
        ((LocationCallback) obj).onLocationAvailability(this.availability);
    }

    @Override
    public final void onNotifyListenerFailed() {
        // do nothing.
    }
}
