/*
 * Forwards each slide offset of the bottom sheet behaviour to the sheet's own handlers, and reacts
 * when the sheet is dragged to hidden or collapsed.
 */
package app.bottomsheet.listeners

import android.annotation.SuppressLint
import android.view.View
import com.cyrolor.framework.nnbase.extensions.hideKeyboard
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixnevia.android.utils.bottomsheets.BaseBottomSheet

class BaseBottomSheetCallback(private val sheet: BaseBottomSheet): BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheetView: View, slideOffset: Float) {
        sheet.onSlide(slideOffset)
        // The sheet view's bottom edge, measured within its parent, drives the button elevation.
        sheet.updateButtonElevation(bottomSheetView.bottom)
        sheet.setAnimationState(slideOffset)

    }

    // Handle close by dragging down
    @SuppressLint("SwitchIntDef")
    override fun onStateChanged(bottomSheetView: View, newState: Int) {

        when(newState) {
            BottomSheetBehavior.STATE_HIDDEN -> {
                // Allowing state loss lets the dismiss go through even after the host's state has
                // been saved.
                sheet.dismissAllowingStateLoss()
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                // hide keyboard
                sheet.view?.findFocus()?.let {
                    it.hideKeyboard()
                }
            }
        }
    }
}
