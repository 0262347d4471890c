/*
 * Single shared dialog handler that only dismisses the dialog it receives.
 */
package app.wishlist

import android.content.DialogInterface

object DismissDialogLambda : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
