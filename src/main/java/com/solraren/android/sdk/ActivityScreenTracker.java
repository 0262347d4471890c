/*
 * Converts activity, fragment and named-view lifecycle callbacks into screen-change notifications.
 * Each callback builds two things: a resolver and a provider of the name to log. The resolver
 * takes the window's content root and yields a screen name or null, and is seeded with the paused
 * flag and the name the SessionView currently holds. trackScreen runs the resolver; a non-null
 * name becomes the SessionView's next name and is reported through the abstract onScreenChanged.
 * Subclasses decide what a screen change does.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

abstract class ActivityScreenTracker implements ActivityCallback {
    private final Logger logger;
    private final ScreenListener listener;
    private final SessionState sessionStore;
    private final SessionView recordingScheduler;
    /**
     * Set to true only by resume() and back to false at the end of every trackScreen call;
     * resolvers copy it when built, so it affects just the next tracked callback.
     */
    private boolean paused = false;


    ActivityScreenTracker(ScreenListener screenListener, SessionState sessionState, Logger log, SessionView recordingScheduler) {
        listener = screenListener;
        sessionStore = sessionState;
        logger = log;
        this.recordingScheduler = recordingScheduler;
    }

    /**
     * Receives the timestamp after RectUtil.toInt converts it to int, and the view name, which is
     * empty for activity and fragment starts.
     */
    public abstract void onScreenChanged(Activity activity, int timestampInNanos, String screenName);

    @Override
    public void onActivityStarted(Activity activity, long timestamp) {

        ValueResolver<String, ViewGroup> excludedNameFilter = createExcludedNameFilter(activity);
        Provider<String> activityNameProvider = new ScreenNameProvider(activity);

        trackScreen(activity, excludedNameFilter, activityNameProvider, timestamp, "");
    }

    @Override
    public void onFragmentStarted(final Activity activity, final Fragment fragment, long timestamp) {

        ValueResolver<String, ViewGroup> excludedNameFilter = createExcludedFragmentFilter(activity, fragment);
        Provider<String> activityNameProvider = new ScreenNameProvider(activity, fragment);

        trackScreen(activity, excludedNameFilter, activityNameProvider, timestamp, "");
    }

    @Override
    public void onScreenStarted(final Activity activity, final String viewName, long timestamp) {

        ValueResolver<String, ViewGroup> excludedNameFilter = createExcludedViewFilter(activity, viewName);
        Provider<String> activityNameProvider = new ScreenNameProvider(activity, viewName);

        trackScreen(activity, excludedNameFilter, activityNameProvider, timestamp, viewName);
    }

    @Override
    public void onScreenStopped(Activity activity, String viewName, long timestamp) {
        ValueResolver<String, ViewGroup> excludedNameFilter = createExcludedViewFilter(activity, viewName);
        // Unlike onScreenStarted, the logged name comes from the activity alone, while the
        // resolver still uses the view name.
        Provider<String> activityNameProvider = new ScreenNameProvider(activity);

        trackScreen(activity, excludedNameFilter, activityNameProvider, timestamp, viewName);
    }

    public void onScreenUpdated(Activity activity, String viewName, long timestamp) {

        // Same as onScreenStarted, except that the resolver is a ViewNameResolver rather than an
        // ExcludedNameFilter.
        ValueResolver<String, ViewGroup> excludedNameFilter = createViewNameResolver(activity, viewName);
        Provider<String> activityNameProvider = new ScreenNameProvider(activity, viewName);

        trackScreen(activity, excludedNameFilter, activityNameProvider, timestamp, viewName);
    }

    public void resume() {
        paused = true;
    }

    /**
     * Resolves the name from the android.R.id.content FrameLayout; a missing window only logs a
     * warning, and either way paused is cleared afterwards.
     */
    private void trackScreen(Activity activity, ValueResolver<String, ViewGroup> excludedNameFilter, Provider<String> activityNameProvider, long timestamp, String viewName) {
        Window window = activity.getWindow();

        if (window != null) {
            FrameLayout rootView = window.findViewById(android.R.id.content);
            String screenName = excludedNameFilter.resolve(rootView);

            // A null name skips the name update, the notification and the log line.
            if (screenName != null) {
                //Update next recording name
                recordingScheduler.setName(screenName);
                onScreenChanged(activity, RectUtil.toInt(timestamp), viewName);
                // The provider is only queried here, so its name is built only for screens that
                // were reported.
                logger.info(activityNameProvider.get());
            }
        } else {
            logMissingWindow(activity);
        }

        //Going back to initial state
        paused = false;
    }

    private void logMissingWindow(Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        logger.warn("[OnScreenChanged]: Was called for activity: [%s] " +
                " but the activity did not have a Window", activityName);
    }

    private ExcludedNameFilter createExcludedNameFilter(Activity activity) {
        // The filter factories read the current recording name when they are created, before
        // trackScreen may replace it.
        return new ExcludedNameFilter(paused, recordingScheduler.getName(), new ActivityNameResolver(activity, listener));
    }

    private ExcludedNameFilter createExcludedFragmentFilter(Activity activity, Fragment fragment) {
        return new ExcludedNameFilter(paused, recordingScheduler.getName(), new FragmentNameResolver(activity, fragment, listener));
    }

    private ValueResolver<String, ViewGroup> createExcludedViewFilter(Activity activity, String viewName) {
        return new ExcludedNameFilter(paused, recordingScheduler.getName(), new NamedScreenResolver(activity, viewName, listener));
    }

    private ValueResolver<String, ViewGroup> createViewNameResolver(Activity activity, String viewName) {
        return new ViewNameResolver(paused, recordingScheduler.getName(), new NamedScreenResolver(activity, viewName, listener));
    }
}
