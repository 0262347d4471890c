/*
 * Synchronized zzd(Location) handler on top of w; LocationClientImpl tracks instances.
 */
package location.internal;

import android.location.Location;

import app.location.api.w;

public final class LocationReceiver extends w {

    public final synchronized void zzd(Location location) {
        throw null;
    }
}
