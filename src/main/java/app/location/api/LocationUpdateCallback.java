package app.location.api;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

/**
 * Receives location updates; both callbacks do nothing unless overridden.
 */
public abstract class LocationUpdateCallback {
    public void onLocationResult(@RecentlyNonNull LocationResult ignored) {}
    public void onLocationAvailability(@RecentlyNonNull LocationAvailability ignored) {}
}
