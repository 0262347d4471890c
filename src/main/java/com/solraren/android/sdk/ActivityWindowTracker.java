/*
 * Keeps weakly held window-hook listeners and, when an activity resumes, hands them to an
 * ActivityHookHelper. It then attaches the helper to the activity and installs the default hook on
 * the activity's window through one shared CallbackHolder. On pause it undoes each step: the
 * helper gets an empty list and is detached, and the window hook is uninstalled.
 */
package com.solraren.android.sdk;

import android.app.Activity;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hooks the window of a resumed {@link Activity} for the registered listeners and
 * releases it when the activity pauses.
 */

public class ActivityWindowTracker {

    public List<WeakReference<WindowHookListener>> windowCallbacks = new ArrayList<>();
    public final WindowHooks.CallbackHolder windowCallbackHolder = new WindowHooks.CallbackHolder();
    public final ActivityHookHelper activityHelper = new ActivityHookHelper(windowCallbackHolder);

    public void addListener(WindowHookListener hookListener) {
        windowCallbacks.add(new WeakReference<>(hookListener));
    }

    public void removeListener(WindowHookListener hookListener) {
        for (Iterator<WeakReference<WindowHookListener>> it = windowCallbacks.iterator(); it.hasNext(); ) {
            // Compares against each referent with equals, so every entry equal to the listener is
            // removed, including one added twice; a cleared reference never matches.
            if (hookListener.equals(it.next().get())) {
                it.remove();
            }
        }
    }

    public void onActivityResumed(Activity activity) {
        activityHelper.setListeners(windowCallbacks);
        activityHelper.attach(activity);

        final Window window = activity.getWindow();
        // getWindow() can return null before the activity has a window, and the hook step is then
        // skipped.
        if (window != null) {
            windowCallbackHolder.install(window, WindowHooks.DEFAULT_HOOK);
        }
    }

    public void onActivityPaused(Activity activity) {
        // A fresh empty list is passed instead of clearing windowCallbacks, so the registered
        // listeners are kept for the next resume.
        activityHelper.setListeners(new ArrayList<>());
        activityHelper.detach(activity);

        final Window window = activity.getWindow();
        if (window != null) {
            windowCallbackHolder.uninstall(window);
        }
    }
}
