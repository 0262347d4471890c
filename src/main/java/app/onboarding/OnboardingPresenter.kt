/*
 * Presenter for the onboarding screen, which carries an action string through every path to the
 * final navigation. Sign-in validates both fields and asks the view for a captcha. captchaComplete
 * then logs in, stores the session, resets the welcome preferences, starts basket and wishlist
 * loading and reuses skipClicked with afterLogin set to true.
 */
package app.onboarding

import android.util.Patterns
import app.DeepLinkHandler
import app.basket.BasketManager
import app.dorsalin.DorsalinManager
import app.extensions.UserSession
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.toast
import app.home.MainScreenPresenterImpl
import app.login.LoginRepository
import app.push.PushRegistrar
import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.Preferences
import app.wishlist.WishListManager

class OnboardingPresenter : MainScreenPresenterImpl<OnboardingView>() {

    fun captchaComplete(email: String, password: String, captchaToken: String, accountType: LoginRepository.CaptchaAccountType, action : String) {
        view?.showLoader()
        // The loader is hidden only on failure, because success always ends in navigation. The
        // failure toast falls back to LoginFailedLoginMessage when the server error, or its
        // message, is null.
        LoginRepository.instance.captchaLogin(email, password, captchaToken, accountType, success = {
            timber.log.Timber.i("Logged in onboarding")
            UserSession.saveDetails(email, password)
            Preferences.putBoolean("PREF_SHOW_MIGRATED_SPLIT", UserSession.loadMigratedBasket())
            Preferences.putBoolean("PREF_SEEN_WELCOME", false)
            BasketManager.getBasket()
            WishListManager.init()
            skipClicked(true, action)
        }, failure = { serverError, _ ->
            view?.hideLoader()
            (serverError?.errorMessage ?: NNSettingsString("LoginFailedLoginMessage")).toast()
        })
    }


    fun signInClicked(email: String, password: String, action : String) {
        // Both validators run before the check, so each field's error display is updated.
        val validEmail = validateEmail(email)
        val validPassword = validatePassword(password)
        if (validEmail && validPassword) {
            view?.dismissKeyboard()
            view?.presentCaptcha(action)
        }
    }

    fun signUpClicked(action : String) {
        view?.continueToRegister(action)
    }

    fun skipClicked(afterLogin: Boolean, action : String) {
        timber.log.Timber.i("Onboarding skipped")
        // Ask about push notifications first if the user hasn't decided yet
        if (PushRegistrar.pushStatus() == PushRegistrar.PushStatus.UNDECIDED)
        {
            // Either dialog callback navigates first; the first then registers with
            // DorsalinManager, and the second disables push. The dialog can be cancelled only when
            // it is reached by skipping, not after a login.
            view?.showDialog("PushPermission",
                {
                    view?.navigateToDestination(action)

                    DorsalinManager.registerDorsalin()
                },
                {
                    view?.navigateToDestination(action)
                    DorsalinManager.disablePush()
                }, isCancellable = !afterLogin)
        } else {
            view?.navigateToDestination(action)
        }
    }

    fun validateEmail(email: String): Boolean {
        val valid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        view?.showEmailError((!valid).then { NNSettingsString("LoginUsernamePrompt") })
        return valid
    }

    fun validatePassword(password: String): Boolean {
        // Any non-empty password passes, so emptiness is the only check made here.
        view?.showPasswordError((password.length == 0).then  { NNSettingsString("LoginPasswordPrompt") })
        return password.isNotEmpty()
    }

    fun forgotPasswordClicked() {
        view?.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_URL", "ForgottenPasswordURL", "ForgotPasswordWebviewTitle"))
    }
}
