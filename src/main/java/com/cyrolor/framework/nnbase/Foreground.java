/*
 * Tracks whether the app is in the foreground by listening to every activity lifecycle callback
 * and reposting each one as a GenericLifecycleEvent on the default EventBus. A pause marks the app
 * paused and schedules a check half a second later. If no activity has resumed by then, the check
 * marks the app as backgrounded and posts AppEnteredBackgroundEvent. A resume cancels that check
 * and posts AppEnteredForegroundEvent only if the app had been backgrounded, so moving between
 * activities counts as staying in the foreground. Resume also records the top activity name on
 * NNApplication and uses its lastPausedTime to decide whether to call updateSettings.
 */
package com.cyrolor.framework.nnbase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * A global tracking class for app state tracking. Use this class to track what is currently in the foreground.
 * <p/>
 * The implemenation supports methods for broadcasting events when receiving lifecycle callbacks from the {@link android.app.Application} class
 * via the {@link android.app.Application.ActivityLifecycleCallbacks} API
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = Foreground.class.getSimpleName();

    /**
     * Created and registered once by NNApplication.onCreate; stays null if that setup is skipped.
     */
    public static Foreground instance;

    /**
     * Starts true, so the first resume after launch does not post AppEnteredForegroundEvent.
     */
    public boolean isForeground = true;
    /**
     * True from a pause until the next resume; the delayed check reads it to tell whether another
     * activity resumed in the meantime.
     */
    public boolean paused = true;

    @SuppressWarnings("FieldCanBeLocal")
    public Handler handler = new Handler();

    /**
     * Holds the most recently scheduled background check, so that a later pause or resume can
     * cancel it.
     */
    public Runnable backgroundRunnable;
    /* Event class for broadcasting foreground changes */
    public static class AppEnteredForegroundEvent {
    }

    /* Event class for broadcasting background changes */
    public static class AppEnteredBackgroundEvent {
    }

    @Override
    public void onActivityResumed(Activity activity) {

        EventBus.getDefault().post(new GenericLifecycleEvent(LifecycleType.RESUME, activity));

        NNApplication.getInstance().topActivityName = activity.getClass().getSimpleName();

        // Zero means no pause has been recorded yet, so the first resume stamps the time instead
        // of being treated as a long gap.
        if (NNApplication.getInstance().lastPausedTime == 0) {
            NNApplication.getInstance().lastPausedTime = System.currentTimeMillis();
        } else {
            // For example, if the pause was stamped at 10000 ms, a resume at 15001 ms is later
            // than 15000 and calls updateSettings, while a resume at 15000 ms does not.
            if (System.currentTimeMillis() > NNApplication.getInstance().lastPausedTime + 5 * 1000) {
                // If the app is paused for more than 5 seconds and then resumed, update the settings
                NNApplication.getInstance().updateSettings();
            }
        }

        paused = false;
        // Read before isForeground is overwritten, because the foreground event depends on the
        // previous value.
        boolean wasBackground = !isForeground;
        isForeground = true;

        if (backgroundRunnable != null) {
            // Cancels a pending background check, so a switch between activities that completes
            // within the delay never marks the app as backgrounded.
            handler.removeCallbacks(backgroundRunnable);
        }

        if (wasBackground) {
            EventBus.getDefault().post(new AppEnteredForegroundEvent());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

        EventBus.getDefault().post(new GenericLifecycleEvent(LifecycleType.PAUSE, activity));
        NNApplication.getInstance().lastPausedTime = System.currentTimeMillis();

        paused = true;

        if (backgroundRunnable != null) {
            handler.removeCallbacks(backgroundRunnable);
        }

        handler.postDelayed(backgroundRunnable = () -> {
            // A resume during the delay clears paused. The isForeground guard keeps the background
            // event from being posted twice.
            if (isForeground && paused) {
                isForeground = false;
                EventBus.getDefault().post(new AppEnteredBackgroundEvent());
            }
        }, DateUtils.SECOND_IN_MILLIS /2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        EventBus.getDefault().post(new GenericLifecycleEvent(LifecycleType.STOP, activity));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        EventBus.getDefault().post(new GenericLifecycleEvent(LifecycleType.CREATE, activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        EventBus.getDefault().post(new GenericLifecycleEvent(LifecycleType.START, activity));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        EventBus.getDefault().post(new GenericLifecycleEvent(LifecycleType.SAVE_STATE, activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        EventBus.getDefault().post(new GenericLifecycleEvent(LifecycleType.DESTROY, activity));
    }

    public enum LifecycleType {
        CREATE,
        START,
        RESUME,
        PAUSE,
        STOP,
        DESTROY,
        SAVE_STATE
    }

    public static class GenericLifecycleEvent {
        /**
         * Held weakly so that a subscriber keeping the event does not keep the activity alive;
         * getActivity can therefore return null.
         */
        public WeakReference<Activity> activityRef;
        public LifecycleType type;

        public GenericLifecycleEvent(LifecycleType type, Activity activity) {
            this.type = type;
            this.activityRef = new WeakReference<>(activity);
        }

        @Nullable
        public Activity getActivity() {
            return activityRef.get();
        }

        public LifecycleType getType() {
            return type;
        }
    }
}
