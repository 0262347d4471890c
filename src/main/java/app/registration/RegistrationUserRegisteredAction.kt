/*
 * Callback that takes a string, ignores it, and tells the registration activity that the user
 * registered.
 */
package app.registration

import com.ixnevia.android.registration.RegistrationActivity

class RegistrationUserRegisteredAction(
    private val activity: RegistrationActivity
) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.userRegistered()
    }

}
