/*
 * Records when each activity starts and, on attach, hands the activity's callback the time elapsed
 * since that start. onActivityStarted stores the clock reading under activity.hashCode(). attach
 * then registers the callback in activityMap and calls computeElapsed. computeElapsed reads the
 * clock once and removes the stored start, so each recorded start is measured at most once. Two
 * activities with equal hash codes share one start-time slot.
 */
package com.solraren.android.sdk;

import android.app.Activity;

import java.util.Map;

public abstract class ActivityMonitoringStrategy<T extends ActivityCallback> implements ActivityObserver {


    public final Map<Activity, T> activityMap = new d.f.a<>();
    public final Clock clock;
    public final Logger logger = new Logger("AbstractActivityMonitoringStrategy");
    public final d.f.i_2<Long> startTimes = new d.f.i_2<>();

    public ActivityMonitoringStrategy(Clock clock) {
        this.clock = clock;
    }

    public Clock getClock() {
        return clock;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logger.debug("activity [%s] was added to timestamp mapper", activity);
        startTimes.put(activity.hashCode(), clock.now());
    }

    /**
     * The stored start time is read before it is removed, and stopTime is passed as the second
     * argument of the lookup.
     */
    public final Long removeStartTime(Activity activity, long stopTime) {
        Long startTime = startTimes.get(activity.hashCode(), stopTime);
        startTimes.remove(activity.hashCode());
        return startTime;
    }

    public T detach(Activity activity) {
        return activityMap.remove(activity);
    }

    public void attach(Activity activity, T instance) {
        activityMap.put(activity, instance);

        // The callback is put in the map before onAttach runs, so code called from onAttach can
        // already find it.
        instance.onAttach(activity, computeElapsed(activity));
    }

    public long computeElapsed(Activity activity) {
        long stopTime = clock.now();
        long startTime = removeStartTime(activity, stopTime);
        return stopTime - startTime;
    }
}
