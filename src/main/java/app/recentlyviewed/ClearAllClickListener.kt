/*
 * Opens a confirmation dialog for clearing the recently viewed list, with its title, message and
 * button texts all read from settings strings.
 */
package app.recentlyviewed

import android.view.View
import com.ixnevia.android.utils.NNSettingsString
import app.ui.dialog.MessageDialog
import com.ixnevia.android.recentlyviewed.RecentlyViewedActivity

class ClearAllClickListener (private val activity: RecentlyViewedActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The negative button only dismisses the dialog, while the positive button runs
        // ClearAllConfirmHandler.
        MessageDialog(
            activity,
            NNSettingsString("RecentlyViewedConfirmClearAllAlertTitle"),
            NNSettingsString("RecentlyViewedConfirmClearAllAlertMessage"),
            NNSettingsString("RecentlyViewedConfirmClearAllAlertNegativeButton"),
            DismissDialogHandler,
            NNSettingsString("RecentlyViewedConfirmClearAllAlertPositiveButton"),
            ClearAllConfirmHandler(activity)
        ).show()
    }
}
