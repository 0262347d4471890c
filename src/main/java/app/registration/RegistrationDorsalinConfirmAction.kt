/*
 * Dialog callback that holds the registration activity and a text to pass on. It ignores the
 * dialog argument, and it requests the Dorsalin registration before navigation starts.
 */
package app.registration

import android.content.DialogInterface
import app.dorsalin.DorsalinManager
import com.ixnevia.android.registration.RegistrationActivity

class RegistrationDorsalinConfirmAction(
    private val activity: RegistrationActivity,
    private val text: String
) : (DialogInterface) -> Unit {
    /**
     * Registers with Dorsalin, then continues navigation with the given text.
     */
    override fun invoke(dialog: DialogInterface) {
        DorsalinManager.registerDorsalin()
        activity.navigateAfterRegistration(text)
    }
}
