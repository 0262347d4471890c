/*
 * Detects foreground and background changes for analytics from activity callbacks. A pause posts a
 * BackgroundTransitionTask to run after 2500 ms. A resume cancels anything pending on the handler
 * and, if the app was marked paused, restarts the session thread, reports entering the foreground
 * and registers the A/B test receiver. Every resumed activity is also added to the journey.
 */
package app.elratec;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyrolor.morelyticssdk.model.Entry;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Clearing the handler here cancels the delayed task from the previous activity's pause,
        // so switching between activities within 2.5 seconds never runs it.
        AnalyticsTracker.getHandler().removeCallbacksAndMessages(null);

        if (AnalyticsTracker.paused) {
            AnalyticsTracker.paused = false;

            SessionManager.runSessionThread();

            JourneyTracker.trackEvent(activity.getClass().getSimpleName(), "WillEnterForeground", "system");

            LocalBroadcastManager.getInstance(AnalyticsTracker.getApplication()).registerReceiver(AnalyticsTracker.sessionReceiver,
                    new IntentFilter("com.cyrolor.framework.ABTEST"));
        }

        // This runs on every resume, not only after a return from paused.
        JourneyTracker.addEntry(new Entry(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AnalyticsTracker.getHandler().removeCallbacksAndMessages(null);

        if (!AnalyticsTracker.paused) {
            AnalyticsTracker.getHandler().postDelayed(new BackgroundTransitionTask(activity), 2500L);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
