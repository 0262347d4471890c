/*
 * Caches availability result codes, keyed by minimum version, in a SparseIntArray that uses -1 to
 * mean "not cached". checkAvailability answers 0 at once for requests that do not need the
 * services. Otherwise it reuses a stored code, or derives one and stores it. clearCache empties
 * the map so that later calls query the availability object again.
 */
package app.service.internal;

import android.content.Context;
import android.util.SparseIntArray;

import app.service.AvailabilityLight;
import app.service.api.client.ApiAvailabilityRequest;

public final class AvailabilityCache {
    public final SparseIntArray resultCache = new SparseIntArray();
    public AvailabilityLight availability;

    public AvailabilityCache(AvailabilityLight availability) {
        Preconditions.checkNotNull(availability);
        this.availability = availability;
    }

    public final int checkAvailability(Context context, ApiAvailabilityRequest request) {
        int gApi;
        int cachedValue;
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(request);
        if (!request.requiresGooglePlayServices()) {
            return 0;
        }
        gApi = request.getMinApkVersion();
        cachedValue = getCachedResult(context, gApi);
        // Worked case: with the cache holding {20:0}, a request for 15 finds key 20 greater than
        // 15 with value 0. gCheck stays 0, 15→0 is stored, and there is no remote check. A request
        // for 25 finds no larger key, so gCheck becomes -1 and the live check runs.
        if (cachedValue == -1) {
            int gCheck = 0;
            int i = 0;
            // A higher version already cached as available (0) also answers this one
            while (true) {
                if (i >= this.resultCache.size()) {
                    gCheck = -1;
                    break;
                }
                int gCached = this.resultCache.keyAt(i);
                if (gCached > gApi && this.resultCache.get(gCached) == 0) {
                    break;
                }
                i++;
            }
            gCheck = gCheck == -1 ? this.availability.isGooglePlayServicesAvailable(context, gApi) : gCheck;
            // The result is stored even when it is an error code, so repeated calls for the same
            // version give that code until clearCache.
            this.resultCache.put(gApi, gCheck);
            return gCheck;
        }
        return cachedValue;
    }

    public final int getCachedResult(Context through, int apiVersion) {
        // The context is not used; a missing key returns -1.
        return this.resultCache.get(apiVersion, -1);
    }

    public final void clearCache() {
        this.resultCache.clear();
    }

}
