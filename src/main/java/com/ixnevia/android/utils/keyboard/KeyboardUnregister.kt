/*
 * Pairs an activity with a layout listener attached to the first child of its content view, and
 * detaches that listener from the same view's tree observer when unregister is called.
 */
package com.ixnevia.android.utils.keyboard

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewTreeObserver

data class KeyboardUnregister(
    val activity: Activity,
    val listener: ViewTreeObserver.OnGlobalLayoutListener
) {

    fun unregister() {
        activity.findViewById<ViewGroup>(android.R.id.content)
            .getChildAt(0).viewTreeObserver
            .removeOnGlobalLayoutListener(listener)
    }
}
