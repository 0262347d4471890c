/*
 * Dialog callback that simply dismisses the dialog it receives.
 */
package com.ixnevia.android.checkout

import android.content.DialogInterface

object DialogDismissListener : (DialogInterface) -> Unit {
	override fun invoke(it: DialogInterface) {
		it.dismiss()
	}
}
