/*
 * Dialog callback that dismisses whichever dialog it is given.
 */
package com.ixnevia.android.checkout.ordersummary

import android.content.DialogInterface

object DismissDialogAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = dialog.dismiss()
}
