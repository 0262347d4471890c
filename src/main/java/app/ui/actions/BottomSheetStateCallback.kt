/*
 * Turns any collapse of the bottom sheet into a hide, and dismisses the owning sheet once it is
 * hidden, so with peeking off a downward swipe closes it.
 */
package app.ui.actions

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixnevia.android.usergeneratedcontent.bottomsheet.UserGeneratedContentBottomSheet

internal class BottomSheetStateCallback(
    val behavior: BottomSheetBehavior<FrameLayout>,
    val sheet: UserGeneratedContentBottomSheet
) : BottomSheetBehavior.BottomSheetCallback() {
    @SuppressLint("SwitchIntDef")
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only these two states are handled; others such as dragging or expanded fall through,
        // which is why the switch lint check is suppressed.
        when (newState) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                sheet.dismissAllowingStateLoss()
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                behavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
