/*
 * Dismisses whichever dialog it is handed when it is invoked.
 */
package com.ixnevia.android.basket

import android.content.DialogInterface

object DismissDialogAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = dialog.dismiss()
}
