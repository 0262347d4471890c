package app.registration

import android.content.DialogInterface
import app.dorsalin.DorsalinManager
import com.ixnevia.android.registration.RegistrationActivity

class RegistrationPushDisableAction(
    private val activity: RegistrationActivity,
    private val text: String
) : (DialogInterface) -> Unit {

    /**
     * Disables push through Dorsalin, then continues navigation the same way as the confirm action.
     */
    override fun invoke(dialog: DialogInterface) {
        DorsalinManager.disablePush()
        activity.navigateAfterRegistration(text)
    }
}
