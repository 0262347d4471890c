/*
 * Computes the app instance id as a Callable for the given options, reading it from the manager's
 * app record only after analytics storage consent passes.
 */
package app.measurement.internal;

import com.google.android.gms.measurement.internal.zzp;
import app.service.internal.l_2;

import java.util.concurrent.Callable;

// Returns the app instance id, or null when analytics storage consent is denied.
public final class AppInstanceIdCallable implements Callable {
    public final MeasurementManager manager;
    public final zzp options;

    public AppInstanceIdCallable(MeasurementManager measurementManager, zzp options) {
        this.manager = measurementManager;
        this.options = options;
    }

    @Override
    public final Object call() throws Exception {
        MeasurementManager measurementManager = this.manager;
        // Two consent sources are checked: the consent the manager keeps for options.a and the
        // consent parsed from options.J. Both must grant analytics storage, so a denial from
        // either one logs a debug line and skips the app record lookup.
        if (!measurementManager.getConsent(l_2.checkNotNull(this.options.a)).isAnalyticsStorageGranted() || !ConsentChecker.parse(this.options.J).isAnalyticsStorageGranted()) {
            this.manager.getLogger().getDebug().log("Analytics storage consent denied. Returning null app instance id");
            return null;
        }
        return this.manager.getAppRecord(this.options).getAppInstanceId();
    }
}
