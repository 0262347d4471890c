/*
 * Configures a material bottom sheet dialog once it is shown. It finds the sheet frame, stretches
 * it to the available height when it would nearly reach the top, and squares its corners when it
 * fills that height. It then hands the behaviour to the owning sheet, installs the state callback
 * and turns peeking off. A runnable is posted to the sheet view so it runs after this call
 * returns, and the owner's onShown always runs last, even when no sheet frame is found.
 */
package app.ui.actions

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.dpToPx
import app.settings.SettingsManager
import com.ixnevia.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixnevia.android.usergeneratedcontent.bottomsheet.UserGeneratedContentBottomSheet

internal class BottomSheetShowListener(
    val dialog: BottomSheetDialog,
    val sheet: UserGeneratedContentBottomSheet
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behaviour = BottomSheetBehavior.from(bottomSheet)

            // Available height is the coordinator view's height, or the stored screen height when
            // that view is missing. For example, 2000px with 56dp = 168px gives 1832, so a 1900px
            // sheet is stretched to 2000.
            val height = dialog.findViewById<View>(R.id.coordinator)?.let {
                it.height
            } ?: SettingsManager.getInstance().screenHeight
            if (height - dpToPx(56) < bottomSheet.height) {
                // Sheet would come within 56dp of the top, so stretch it to the full height
                bottomSheet.minimumHeight = height
                bottomSheet.findViewById<CoordinatorLayout>(ViewIds.bottomsheet_user_generated_content).minimumHeight = height
            }

            sheet.bottomsheetBehaviour = behaviour

            behaviour.setBottomSheetCallback(BottomSheetStateCallback(behaviour, sheet))

            val layoutHeight = maxOf(bottomSheet.height, bottomSheet.minimumHeight)
            // Corners are squared only when the larger of the measured and minimum height equals
            // the available height exactly.
            if (layoutHeight == height) {
                val background = bottomSheet.background as GradientDrawable
                background.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            }

            // Disable peeking
            behaviour.peekHeight = 0
            bottomSheet.post(BehaviourExpandRunnable(behaviour))
        }

        sheet.onShown()
    }
}
