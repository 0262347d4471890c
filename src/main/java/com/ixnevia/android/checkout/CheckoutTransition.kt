/*
 * Builds the sticky summary transition: bounds changes, a fade out and a fade in all run at once,
 * over a duration in milliseconds read from the StickySummaryAnimationDuration setting.
 */
package com.ixnevia.android.checkout

import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.TransitionSet
import com.ixnevia.android.utils.NNSettingsInt

/**
 * Animation used for animating Sticky Summary changes
 */
class CheckoutTransition : TransitionSet() {
    init {
        ordering = ORDERING_TOGETHER
        duration = NNSettingsInt("StickySummaryAnimationDuration", 200).toLong()
        addTransition(ChangeBounds())
        addTransition(Fade(Fade.OUT))
        addTransition(Fade(Fade.IN))
    }
}
