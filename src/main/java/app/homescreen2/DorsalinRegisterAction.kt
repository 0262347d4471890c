package app.homescreen2

import android.content.DialogInterface
import app.dorsalin.DorsalinManager

/**
 * Dialog action: registers with Dorsalin, then dismisses the dialog.
 */
object DorsalinRegisterAction : Function1<DialogInterface, kotlin.Unit> {
    override fun invoke(dialog: DialogInterface) {
        DorsalinManager.registerDorsalin()
        dialog.dismiss()
    }
}
