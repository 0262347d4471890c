package app.bottomsheet.listeners

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixnevia.android.utils.bottomsheets.BaseBottomSheet

/**
 * Closes a laid-out sheet by sliding it away (the behavior and the sheet's height are known);
 * once hidden, BaseBottomSheetCallback dismisses it.
 */
class BaseBottomSheetDismissAction(private val sheet: BaseBottomSheet) : (Any, Int) -> Unit {
    override fun invoke(behavior: Any, sheetHeight: Int) {
        (behavior as BottomSheetBehavior<*>).apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }
    }
}
