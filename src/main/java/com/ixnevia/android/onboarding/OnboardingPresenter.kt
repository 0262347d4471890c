/*
 * Handles the onboarding screen's actions. Sign-in validates both fields and asks the view for a
 * captcha only when both pass. captchaComplete then logs in through AccountRestClient with the
 * token. On success it stores the credentials and preference flags, fetches the basket and wish
 * list, and continues through skipClicked, which may ask about push permission before going home.
 * Both validation methods return their result and also send the field's error state to the view.
 */
package com.ixnevia.android.onboarding

import android.util.Patterns
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.toast
import com.cyrolor.framework.nnbase.utilities.Prefs
import com.cyrolor.framework.nnnotifications.notifications.PushUtils
import com.cyrolor.framework.nnnotifications.notifications.PushUtils.PushStatus
import com.ixnevia.android.RIActionManager
import com.ixnevia.android.base.BasePresenter
import com.ixnevia.android.basket.BasketManager
import com.ixnevia.android.login.AccountRestClient
import com.ixnevia.android.push.RIPushUtil
import com.ixnevia.android.shop.wishlist.WishListManager
import com.ixnevia.android.utils.Credentials
import com.ixnevia.android.utils.NNSettingsString
import timber.log.Timber

class OnboardingPresenter : BasePresenter<OnboardingContract.View>(), OnboardingContract.Presenter {

    override fun skipClicked(onboarding: Boolean) {
        Timber.i("Onboarding skipped")
        // After a login, captchaComplete passes true, so the dialog's final argument becomes
        // false. A direct skip sets it from the caller's own argument.
        when {
            // Ask for push permission first; accepting registers for push, declining disables it
            PushUtils.pushStatus() === PushStatus.UNDECIDED -> view?.showDialog("PushPermission", {
                view?.continueToHome()
                RIPushUtil.registerDorsalin()
            }, {
                view?.continueToHome()
                RIPushUtil.disablePush()
            }, !onboarding)
            else -> view?.continueToHome()
        }
    }


    override fun signInClicked(email: String, password: String) {

        // Both checks run before the test so each field shows its own error. Writing them inside
        // one && would skip the password check whenever the email fails.
        val isEmailValid = validateEmail(email)
        val isPasswordValid = validatePassword(password)

        if (isEmailValid && isPasswordValid) {
            view?.dismissKeyboard()
            view?.presentCaptcha()
        }
    }

    override fun signUpClicked() {
        view?.continueToRegister()
    }

    override fun forgotPasswordClicked() {
        view?.performAction(RIActionManager.buildAction("GOTO_URL", "ForgottenPasswordURL", "ForgotPasswordWebviewTitle"))
    }

    override fun validateEmail(email: String): Boolean {
        val isAddressCorrect = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        view?.showEmailError((!isAddressCorrect).then(NNSettingsString("LoginUsernamePrompt")))
        return isAddressCorrect
    }

    override fun validatePassword(password: String): Boolean {
        view?.showPasswordError((password.isEmpty()).then(NNSettingsString("LoginPasswordPrompt")))
        return password.isNotEmpty()
    }

    /**
     * Only the failure path hides the loader. On success the screen moves on through skipClicked
     * instead.
     */
    override fun captchaComplete(email: String, password: String, captchaToken: String, captchaType: AccountRestClient.CaptchaType) {
        view?.showLoader()
        AccountRestClient.captchaLogin(email, password, captchaToken, captchaType, success = {
            Timber.i("Logged in onboarding")
            Credentials.saveDetails(email, password)
            Prefs.putBoolean("PREF_SHOW_MIGRATED_SPLIT", Credentials.loadMigratedBasket())
            Prefs.putBoolean("PREF_SEEN_WELCOME", false)
            BasketManager.getBasket()
            WishListManager.init()
            skipClicked(true)
        }, failure = {response, throwable ->
            view?.hideLoader()
            (response?.errorMessage ?: NNSettingsString("LoginFailedLoginMessage")).toast()
        })
    }

}
