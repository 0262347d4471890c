package app.elratec;

import android.app.Activity;

/**
 * Runs 2.5 s after the last activity paused: the app went to the background, so the session is
 * paused and the journey notes it.
 */
public final class BackgroundTransitionTask implements Runnable {

    public final Activity activity;

    public BackgroundTransitionTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AnalyticsTracker.paused = true;
        SessionManager.pauseSession();
        JourneyTracker.trackEvent(activity.getClass().getSimpleName(), "DidEnterBackground", "system");
    }
}
