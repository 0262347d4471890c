/*
 * A transition set that runs a bounds change, a fade out and a fade in together, all sharing one
 * duration in milliseconds taken from settings.
 */
package app.checkout.callbacks

import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.TransitionSet
import com.ixnevia.android.utils.NNSettingsInt

class StickySummaryTransition : TransitionSet() {
    init {
        setOrdering(ORDERING_TOGETHER)
        // Reads StickySummaryAnimationDuration, with 200 passed as its default, and widens it to
        // Long for setDuration.
        setDuration(NNSettingsInt(
            "StickySummaryAnimationDuration",
            200
        ).toLong())
        addTransition(ChangeBounds())
        addTransition(Fade(Fade.OUT))
        addTransition(Fade(Fade.IN))
    }
}
