/*
 * Routes activity lifecycle callbacks to per-activity observers held in an ActivityRegistry, which
 * reports through an EventDispatcher built on the supplied clock.
 */
package com.solraren.android.sdk;

import android.app.Activity;

public class ActivityTracker implements ActivityListener {

    public final ActivityRegistry activityRegistry;
    public final EventDispatcher eventDispatcher;

    public ActivityTracker(Clock clock) {
        // The dispatcher must exist before the registry, which takes it as its constructor
        // argument.
        eventDispatcher = new EventDispatcher(clock, new Throttle(200L));
        activityRegistry = new ActivityRegistry(eventDispatcher);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityRegistry.obtainObserver(activity).onActivityStarted(activity);
    }

    @Override
    public void registerListener(Activity activity, ActivityCallback activityCallback) {
        activityRegistry.obtainObserver(activity).onActivityAttachedWith(activity, activityCallback);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // findObserver can return null, so a pause for an activity that has no observer yet is
        // ignored instead of creating one.
        ActivityObserver observer = activityRegistry.findObserver(activity);

        if (observer != null) {
            observer.onActivityAttached(activity);
        }
    }
}
