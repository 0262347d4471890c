/*
 * Lifecycle listener that republishes every activity callback as an ActivityEvent on the event bus
 * and derives app-level foreground and background transitions from pause and resume. A pause
 * schedules a BackgroundNotifier after 500 ms; a resume within that window cancels it, so moving
 * between activities does not report background. Pause and resume also update the application's
 * last pause time and top activity name, and a resume long after the last pause triggers a
 * settings refresh.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class ForegroundTracker
            implements Application.ActivityLifecycleCallbacks{
        public static final String TAG = ForegroundTracker.class.getSimpleName();

        public static ForegroundTracker instance;

        /**
         * Starts true, so the first resume after launch posts no ForegroundEvent; only a
         * BackgroundNotifier sets it false.
         */
        public boolean inForeground = true;
        public boolean paused = true;

        /**
         * Bound to the looper of the constructing thread, so the delayed notifier runs on that
         * thread.
         */
        public Handler handler = new Handler();
        public Runnable pendingPause;

        public static class ForegroundEvent{}
        public static class BackgroundEvent{}


        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            EventBus.getDefault().post(new ActivityEvent(ActivityEventType.CREATE, activity));
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            EventBus.getDefault().post(new ActivityEvent(ActivityEventType.DESTROY, activity));
        }

        @Override
        public void onActivityPaused(Activity activity) {
            EventBus.getDefault().post(new ActivityEvent(ActivityEventType.PAUSE, activity));
            BaseApplication.getInstance().lastPauseTime = System.currentTimeMillis();

            paused = true;
            // Cancelling the previous notifier keeps at most one pending, timed from the latest
            // pause.
            if (pendingPause != null) {
                handler.removeCallbacks(pendingPause);
            }
            handler.postDelayed(pendingPause = new BackgroundNotifier(this), 500);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            EventBus.getDefault().post(new ActivityEvent(ActivityEventType.RESUME, activity));
            BaseApplication.getInstance().currentTopActivity = activity.getClass().getSimpleName();

            BaseApplication application = BaseApplication.getInstance();
            // Zero means no pause was recorded yet, so the first resume only sets it; otherwise a
            // pause at 10000 ms and a resume at 16000 ms exceeds 10000 + 5000 and refreshes
            // settings.
            if (application.lastPauseTime == 0) {
                application.lastPauseTime = System.currentTimeMillis();
            } else {
                // Refresh settings when resuming more than five seconds after the recorded time
                if (System.currentTimeMillis() > application.lastPauseTime + 5000L) {
                    application.updateSettings();
                }
            }
            
            paused = false;
            boolean  wasBackground = !inForeground;
            inForeground = true;

            // Removing the pending notifier keeps a quick activity switch from being treated as
            // going to background.
            if (pendingPause != null) {
                handler.removeCallbacks(pendingPause);
            }
            if (wasBackground){
                EventBus.getDefault().post(new ForegroundEvent());
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            EventBus.getDefault().post(new ActivityEvent(ActivityEventType.SAVE_STATE, activity));
        }

        @Override
        public void onActivityStarted(Activity activity) {
            EventBus.getDefault().post(new ActivityEvent(ActivityEventType.START, activity));
        }

        @Override
        public void onActivityStopped(Activity activity) {
            EventBus.getDefault().post(new ActivityEvent(ActivityEventType.STOP, activity));
        }

        public enum ActivityEventType {
            CREATE,START, RESUME, PAUSE, STOP, DESTROY, SAVE_STATE
        }

        public static class ActivityEvent {
            /**
             * Held weakly so queued events do not keep a finished activity alive; getActivity can
             * return null once it is collected.
             */
            public WeakReference<Activity> activityRef;
            public ActivityEventType type;

            public ActivityEvent(ActivityEventType type, Activity activity) {
                this.type = type;
                activityRef = new WeakReference<Activity>(activity);
            }

            public Activity getActivity() {
                return activityRef.get();
            }

            public ActivityEventType getType() {
                return type;
            }
        }
    }
