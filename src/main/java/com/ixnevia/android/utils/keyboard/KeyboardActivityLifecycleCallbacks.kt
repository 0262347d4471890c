/*
 * Tracks lifecycle events for one target activity, held through a weak reference. When that
 * activity is destroyed, it removes itself from the application's callbacks and calls
 * targetDestroyed, so a subclass can release whatever it tied to the activity. All other lifecycle
 * events are ignored.
 */
package com.ixnevia.android.utils.keyboard

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

abstract class KeyboardActivityLifecycleCallbacks(
    val targetActivity: WeakReference<Activity>
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityDestroyed(activity: Activity?) {
        // Unregistering before targetDestroyed means this callback reacts to at most one destroy
        // event per registration.
        if (targetActivity.get() == activity) {
            activity?.application?.unregisterActivityLifecycleCallbacks(this)
            targetDestroyed()
        }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity?) {}

    override fun onActivityResumed(activity: Activity?) {}

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}

    override fun onActivityStarted(activity: Activity?) {}

    override fun onActivityStopped(activity: Activity?) {}

    abstract fun targetDestroyed()
}
