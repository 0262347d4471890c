/*
 * Turns system callbacks into analytics. When the UI is hidden, the app is marked paused, pending
 * handler work is cancelled, the session is paused and a background event is logged. Moderate
 * memory trimming and orientation changes are logged as system events.
 */
package app.elratec;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public class SystemEventsListener implements ComponentCallbacks2 {

    @Override
    public void onTrimMemory(int level) {
        switch (level) {
            // Setting paused here is what makes the next onActivityResumed in
            // ActivityLifecycleTracker restart the session and report the return to the
            // foreground.
            case TRIM_MEMORY_UI_HIDDEN:
                AnalyticsTracker.paused = true;
                AnalyticsTracker.getHandler().removeCallbacksAndMessages(null);
                SessionManager.pauseSession();
                JourneyTracker.trackEvent("", "DidEnterBackground", "system");
                break;
            case TRIM_MEMORY_MODERATE:
                AnalyticsTracker.trackEvent("", "DidReceiveMemoryWarning", "system");
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig != null) {
            // Orientations other than landscape and portrait are ignored, and so is a null
            // configuration.
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    AnalyticsTracker.trackEvent("", "Rotated to Landscape", "system");
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    AnalyticsTracker.trackEvent("", "Rotated to Portrait", "system");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLowMemory() {
    }
}
