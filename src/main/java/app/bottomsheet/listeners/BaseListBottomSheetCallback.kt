/*
 * Does the same slide forwarding as the plain sheet callback, but for list sheets only the hidden
 * state is handled, so collapsing leaves the keyboard open.
 */
package app.bottomsheet.listeners

import android.annotation.SuppressLint
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixnevia.android.utils.bottomsheets.BaseListBottomSheet

class BaseListBottomSheetCallback(private val sheet: BaseListBottomSheet): BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheetView: View, slideOffset: Float) {
        sheet.onSlide(slideOffset)
        sheet.updateButtonElevation(bottomSheetView.bottom)
        sheet.setAnimationState(slideOffset)
    }

    /**
     * Only STATE_HIDDEN is matched, so the lint check on unhandled state constants is silenced.
     */
    @SuppressLint("SwitchIntDef")
    override fun onStateChanged(bottomSheetView: View, newState: Int) {
        when(newState) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                sheet.dismissAllowingStateLoss()
            }
        }
    }


}
