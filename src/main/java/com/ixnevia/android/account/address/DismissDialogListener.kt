/*
 * Shared click handler that just dismisses the dialog it receives.
 */
package com.ixnevia.android.account.address

import android.content.DialogInterface

object DismissDialogListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }

}
