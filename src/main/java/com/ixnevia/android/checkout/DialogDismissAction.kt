/*
 * Function object that dismisses whatever dialog it is passed.
 */
package com.ixnevia.android.checkout

import android.content.DialogInterface

object DialogDismissAction : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
    }
}
