/*
 * Turns per-activity lifecycle callbacks into app-wide events by counting started and resumed
 * activities. The first start emits ON_START and the first resume emits ON_RESUME. When the last
 * activity pauses, a check runs 700 ms later and emits ON_PAUSE and then ON_STOP, so switching
 * activities inside that window emits nothing. register attaches the tracker and sends ON_CREATE,
 * and LifecycleDispatcher passes each event to every listener.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    public final Handler handler;
    public final LifecycleDispatcher dispatcher;
    public int resumedCount;
    public int startedCount;
    /**
     * Both flags start as true so that the first start and the first resume are reported.
     */
    public boolean wasPaused = true;
    public boolean wasStopped = true;

    /**
     * Each dispatch checks its own counter again, so the check has no effect if an activity became
     * active in the meantime.
     */
    public final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            dispatchPause();
            dispatchStop();
        }
    };

    public ForegroundTracker() {
        this(new Handler());
    }

    public ForegroundTracker(Handler handler) {
        this.handler = handler;
        dispatcher = new LifecycleDispatcher();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // no-op
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // For example, activity A starts (count 1) and ON_START fires; if B starts before A stops,
        // the count becomes 2 and nothing fires.
        if (startedCount == 1 && wasStopped) {
            dispatcher.dispatch(LifecycleEvent.ON_START);
            wasStopped = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
        if (resumedCount == 1) {
            if (wasPaused) {
                dispatcher.dispatch(LifecycleEvent.ON_RESUME);
            }
            wasPaused = false;
        }

        // Cancels any pending idle check, so moving from one activity to the next does not report
        // a pause.
        handler.removeCallbacks(idleCheck);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount--;
        if (resumedCount == 0) {
            // A pause is reported only if no activity resumes within 700 ms.
            handler.postDelayed(idleCheck, 700);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        // dispatchStop also needs wasPaused, which is set only by the idle check. If the last
        // activity stops before that check runs, ON_STOP comes from the check instead of from
        // here.
        dispatchStop();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // no-op
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // no-op
    }

    public final void dispatchPause() {
        if (resumedCount == 0) {
            dispatcher.dispatch(LifecycleEvent.ON_PAUSE);
            wasPaused = true;
        }
    }

    public final void dispatchStop() {
        if (startedCount == 0 && wasPaused) {
            dispatcher.dispatch(LifecycleEvent.ON_STOP);
            wasStopped = true;
        }
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        // ON_CREATE reaches only the listeners added before this call, and listeners added later
        // never receive it.
        dispatcher.dispatch(LifecycleEvent.ON_CREATE);
    }

    public void addListener(LifecycleListener listener) {
        dispatcher.addListener(listener);
    }

    public static final class LifecycleDispatcher {

        /**
         * Synchronized so that addListener and the loop in notifyListeners lock the same monitor.
         */
        public final List<LifecycleListener> listeners = Collections.synchronizedList(new LinkedList<LifecycleListener>());
        public volatile LifecycleEvent state = LifecycleEvent.NONE;

        public void dispatch(LifecycleEvent state) {

            // A repeat of the current event is dropped, for example a second ON_PAUSE with no
            // other event in between.
            if (this.state == state) {
                return;
            }

            ValueConsumer<LifecycleListener> action;
            // The state is stored before the listeners run, so a listener that dispatches the same
            // event again is ignored.
            this.state = state;
            switch (state) {
                case ON_CREATE:
                    action = new ValueConsumer<LifecycleListener>() {
                        @Override
                        public void accept(LifecycleListener listener) {
                            listener.onCreate();
                        }
                    };
                    break;
                case ON_START:
                    action = new ValueConsumer<LifecycleListener>() {
                        @Override
                        public void accept(LifecycleListener listener) {
                            listener.onStart();
                        }
                    };
                    break;
                case ON_RESUME:
                    action = new ValueConsumer<LifecycleListener>() {
                        @Override
                        public void accept(LifecycleListener listener) {
                            listener.onResume();
                        }
                    };
                    break;
                case ON_PAUSE:
                    action = new ValueConsumer<LifecycleListener>() {
                        @Override
                        public void accept(LifecycleListener listener) {
                            listener.onPause();
                        }
                    };
                    break;
                case ON_STOP:
                    action = new ValueConsumer<LifecycleListener>() {
                        @Override
                        public void accept(LifecycleListener listener) {
                            listener.onStop();
                        }
                    };
                    break;
                // NONE only updates the state; the listeners get a call that does nothing.
                default:
                    action = new ValueConsumer<LifecycleListener>() {
                        @Override
                        public void accept(LifecycleListener listener) {
                            // no-op
                        }
                    };
                    break;
            }
            notifyListeners(action);
        }

        public void addListener(LifecycleListener listener) {
            listeners.add(listener);
        }

        public void notifyListeners(ValueConsumer<LifecycleListener> action) {
            synchronized (listeners) {
                // The loop runs over a copy while holding the list's lock. A listener added from
                // inside a callback on the same thread goes into the list but is not visited in
                // this pass.
                for (LifecycleListener listener : new ArrayList<>(listeners)) {
                    action.accept(listener);
                }
            }
        }

    }

    public interface LifecycleListener {

        void onCreate();
        void onStart();
        void onResume();
        void onPause();
        void onStop();

    }

}
