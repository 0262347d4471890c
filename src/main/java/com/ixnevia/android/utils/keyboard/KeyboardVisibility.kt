/*
 * Detects the soft keyboard opening and closing by checking the visible window height on every
 * global layout of the activity's content root, and reports only changes to a Boolean callback.
 * registerKeyboardListener attaches the check and returns a handle that detaches it.
 * registerLifecycleKeyboardListener also detaches it automatically when the activity is destroyed.
 * The content view must already have a child when registering.
 */
package com.ixnevia.android.utils.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference

object KeyboardVisibility {

    const val KEYBOARD_MIN_HEIGHT_RATIO = 0.15

    fun registerKeyboardListener(
        activity: Activity,
        listener: (Boolean) -> Unit
    ): KeyboardUnregister {

        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            // Starts as closed, so a keyboard that is closed at the first layout is never
            // reported.
            private var wasKeyboardOpen = false

            override fun onGlobalLayout() {
                val isKeyboardOpen = activity.isKeyboardOpen()

                // Global layout fires on many passes, so unchanged states are dropped and the
                // callback runs only on transitions.
                if (isKeyboardOpen == wasKeyboardOpen) {
                    return
                }

                wasKeyboardOpen = isKeyboardOpen
                listener.invoke(wasKeyboardOpen)
            }
        }

        activity.findViewById<ViewGroup>(android.R.id.content)
            .getChildAt(0).viewTreeObserver
            .addOnGlobalLayoutListener(layoutListener)

        return KeyboardUnregister(
            activity,
            layoutListener
        )
    }

    /**
     * Nothing is returned, so detaching is left entirely to the activity's destroy event.
     */
    fun registerLifecycleKeyboardListener(activity: Activity, listener: (Boolean) -> Unit) {
        val unregister = registerKeyboardListener(activity, listener)
        activity.application
            .registerActivityLifecycleCallbacks(object :
                KeyboardActivityLifecycleCallbacks(WeakReference(activity)) {
                override fun targetDestroyed() {
                    unregister.unregister()
                }
            })
    }
}

/**
 * The keyboard counts as open when the visible window area is shorter than the root view
 * by more than [KeyboardVisibility.KEYBOARD_MIN_HEIGHT_RATIO] of the root view's height.
 */
fun Activity.isKeyboardOpen(): Boolean {
    val visibleBounds = Rect()
    val activityRoot = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    activityRoot.getWindowVisibleDisplayFrame(visibleBounds)
    val rootHeight = activityRoot.rootView.height
    val heightDiff = rootHeight - visibleBounds.height()
    // For example, with a 2000px root and a 1200px visible frame, the difference of 800 exceeds
    // 300 (15% of 2000), so the keyboard counts as open.
    return heightDiff > rootHeight * KeyboardVisibility.KEYBOARD_MIN_HEIGHT_RATIO
}
