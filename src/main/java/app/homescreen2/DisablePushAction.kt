package app.homescreen2

import android.content.DialogInterface
import app.dorsalin.DorsalinManager

/**
 * Dialog action: disables push through Dorsalin, then dismisses the dialog.
 */
object DisablePushAction : Function1<DialogInterface, kotlin.Unit> {
    override fun invoke(dialog: DialogInterface) {
        DorsalinManager.disablePush()
        dialog.dismiss()
    }
}
