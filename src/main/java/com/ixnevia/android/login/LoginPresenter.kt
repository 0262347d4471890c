package com.ixnevia.android.login

import android.util.Patterns

import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.toast
import com.cyrolor.framework.nnbase.utilities.Prefs
import com.ixnevia.android.RIActionManager
import com.ixnevia.android.base.BasePresenter
import com.ixnevia.android.base.model.ApiResponse
import com.ixnevia.android.basket.BasketManager
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.homescreen.HomescreenFragment
import com.ixnevia.android.homescreen.model.NewArrivals
import com.ixnevia.android.login.LoginActivity.LoginType
import com.ixnevia.android.shop.wishlist.WishListManager
import com.ixnevia.android.utils.Credentials
import com.ixnevia.android.utils.NNSettingsString

import org.greenrobot.eventbus.EventBus

class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter {
    
    /**
     * Routes the user once the server has accepted the login. WISHLIST and both checkout types
     * copy the saved first and last name into checkout data first. The other listed types refresh
     * the basket, and any type not listed does nothing. ONBOARDING navigates home without
     * finishing the activity, unlike the others.
     */
    private fun loginComplete(type: LoginType) {
        when (type) {
            LoginType.WISHLIST -> {
                CheckoutManager.data.firstName = Credentials.loadFirstName()
                CheckoutManager.data.lastName = Credentials.loadLastName()
                view?.finishActivity()
            }
            LoginType.CHECKOUT_GUEST, LoginType.CHECKOUT_CONTINUE -> {
                CheckoutManager.data.firstName = Credentials.loadFirstName()
                CheckoutManager.data.lastName = Credentials.loadLastName()
                CheckoutManager.trackGarsatiaFingerprint(Credentials.loadCustomerId())
                // The view moves to either checkout or quick summary, depending on which of these
                // callbacks BasketManager invokes.
                BasketManager.initCheckout(
                    { view?.continueToCheckout() },
                    { view?.continueToQuickSummary() }
                )
            }
            LoginType.ONBOARDING -> {
                BasketManager.getBasket()
                view?.performAction("GOTO_HOME")
            }
            LoginType.PERSONALISE -> {
                BasketManager.getBasket()
                view?.performAction("GOTO_PERSONALISE_EDIT")
                view?.finishActivity()
            }
            LoginType.CHECKOUT_PREFERENCES -> {
                BasketManager.getBasket()
                view?.performAction("GOTO_CHECKOUT_PREFERENCES")
                view?.finishActivity()
            }
            LoginType.NORMAL -> {
                BasketManager.getBasket()
                view?.finishActivity()
            }
            else -> {
            }
        }
    }
    
    override fun captchaComplete(
        email: String,
        password: String,
        captchaToken: String,
        captchaType: AccountRestClient.CaptchaType,
        loginType: LoginType,
        deferMigration: Boolean
    ) {
        // The loader stays up until the error callback hides it or navigation takes over.
        view?.showLoader()
        AccountRestClient.captchaLogin(
            email,
            password,
            captchaToken,
            captchaType,
            deferMigration,
            {
                // The credentials are stored only after the server accepts the captcha login, so
                // rejected details are never saved.
                Credentials.saveDetails(email, password)
                WishListManager.wishlistSync()
                Prefs.putBoolean("PREF_SHOW_MIGRATED_SPLIT", Credentials.loadMigratedBasket())
                Prefs.putBoolean("PREF_SEEN_WELCOME", false)
    
                // Remove sticky newArrivals if any exist
                EventBus.getDefault().removeStickyEvent(NewArrivals::class.java)
                EventBus.getDefault().post(HomescreenFragment.ForceHomescreenReloadEvent())
                // This runs last so that navigation starts only after credentials, preferences and
                // events are updated.
                loginComplete(loginType)
            },
            { errorResponse: ApiResponse?, error ->
                view?.hideLoader()
                // The server's own error message is preferred, and the configured generic failure
                // text is the fallback when no response body came back.
                if (errorResponse != null) {
                    errorResponse.errorMessage.toast()
                } else {
                    NNSettingsString("LoginFailedLoginMessage").toast()
                }
            }
        )
    }

    override fun forgotPassword() {
        view?.performAction(RIActionManager.buildAction(
            "GOTO_URL",
            "ForgottenPasswordURL",
            "ForgotPasswordWebviewTitle"
        ))
    }

    override fun signInClicked(email: String, password: String) {
        // Both checks run before they are combined, so an invalid email and an empty password show
        // their errors together instead of short-circuiting.
        val validEmail = validateEmail(email)
        val validPassword = validatePassword(password)
        if (validEmail && validPassword) {
            view?.dismissKeyboard()
            // Valid input only opens the captcha, and the actual login happens later in
            // captchaComplete.
            view?.presentCaptcha()
        }
    }

    override fun validateEmail(email: String): Boolean {
        // The whole string must match the platform email pattern, so "abc" fails and its prompt is
        // shown.
        val validEmail = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        val message = (!validEmail).then(NNSettingsString("LoginUsernamePrompt"))
        view?.showEmailError(message)
        return validEmail
    }
    
    override fun validatePassword(password: String): Boolean {
        // Only emptiness is checked, so a password of a single space passes.
        val message = (password.isEmpty()).then(NNSettingsString("LoginPasswordPrompt"))
        view?.showPasswordError(message)
        return password.isNotEmpty()
    }
}
