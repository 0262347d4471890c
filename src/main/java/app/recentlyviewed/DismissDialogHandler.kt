/*
 * Dialog button handler that only dismisses the dialog.
 */
package app.recentlyviewed

import android.content.DialogInterface

object DismissDialogHandler : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
