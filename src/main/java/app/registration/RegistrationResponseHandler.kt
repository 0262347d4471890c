/*
 * Handles the server's answer to a registration request made with the given email, password and
 * names. On error it toasts the message and hides the activity's loader. On success it stores the
 * credentials, the names and the title from the form in UserSession, syncs the wishlist, and then
 * presents a captcha with the same credentials.
 */
package app.registration

import com.ixnevia.android.base.model.BooleanApiResponse
import com.ixnevia.android.registration.RegistrationFragment
import com.cyrolor.framework.nnbase.extensions.toast
import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsString
import app.wishlist.WishListManager
import app.extensions.UserSession
import timber.log.Timber

class RegistrationResponseHandler(
    private val fragment: RegistrationFragment,
    private val email: String,
    private val password: String,
    private val firstName: String,
    private val lastName: String
) : ResponseListener<BooleanApiResponse> {

    override fun onResponse(result: BooleanApiResponse) {
        // A response that arrives after the fragment is detached is dropped, so no toast, save or
        // captcha happens.
        if (!fragment.isAdded) return

        if (result.hasErrors) {
            toast(result.errorMessage)
            fragment.registrationActivity?.hideLoader()
        } else {
            Timber.i("Registered account")
            toast(NNSettingsString("SuccessfulRegisterMessage"))
            with(UserSession) {
                saveDetails(email, password)
                saveFirstName(firstName)
                saveLastName(lastName)
                saveTitle(fragment.findValueForLabel("{TITLE}"))
                WishListManager.wishlistSync()
            }
            fragment.registrationActivity?.presentCaptcha(email, password)
        }
    }
}
