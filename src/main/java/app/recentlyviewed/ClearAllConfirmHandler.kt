/*
 * On confirmation, deletes all recently viewed rows from the database, shows the activity's empty
 * state and then dismisses the dialog.
 */
package app.recentlyviewed

import android.content.DialogInterface
import com.ixnevia.android.database.RIDatabase
import com.ixnevia.android.recentlyviewed.RecentlyViewedActivity

class ClearAllConfirmHandler(private val activity: RecentlyViewedActivity) :  (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        RIDatabase.deleteAllFromRecentlyViewed()
        activity.showEmptyState()
        dialog.dismiss()
    }
}
