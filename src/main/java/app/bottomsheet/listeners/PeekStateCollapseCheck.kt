/*
 * Collapses an expanded sheet when the new peek height exceeds the behaviour's current one, unless
 * it shows only a cross. Example: peek 200, new 300, expanded gives collapsed; the peek height
 * isn't changed.
 */
package app.bottomsheet.listeners

import android.view.View
import com.cyrolor.framework.nnbase.extensions.then
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixnevia.android.utils.bottomsheets.BaseBottomSheet

class PeekStateCollapseCheck(private val sheet: BaseBottomSheet):  (BottomSheetBehavior<View>,Int) -> Unit?{
    override fun invoke(behavior: BottomSheetBehavior<View>, peekHeight: Int): Unit? {
        return then(peekHeight > behavior.peekHeight && behavior.state == BottomSheetBehavior.STATE_EXPANDED && !sheet.shouldShowCrossOnly) {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
