/*
 * Presenter for the login screen. signInClicked checks both fields and asks the view for a
 * captcha. captchaComplete sends the credentials and captcha token to LoginRepository. On success
 * it stores the session, syncs the wishlist, resets the welcome preferences, refreshes homescreen
 * events and then calls loginComplete. loginComplete chooses the next screen from the login type;
 * for checkout logins it waits for the basket checkout call, and the optional quick-checkout
 * preferences call, before navigating. Every view call uses a nullable view, so it is skipped when
 * no view is attached.
 */
package app.login

import android.util.Patterns
import app.DeepLinkHandler
import app.basket.BasketManager
import app.checkout.callbacks.CheckoutSession
import app.checkout.preferences.CheckoutPreferencesRepository
import app.checkout.preferences.CheckoutStore
import app.extensions.UserSession
import app.extensions.postEvent
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.toast
import app.home.MainScreenPresenterImpl
import app.homescreen.HomescreenBase
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.Preferences
import app.wishlist.WishListManager
import com.ixnevia.android.homescreen.model.NewArrivals
import com.ixnevia.android.login.LoginActivity
import org.greenrobot.eventbus.EventBus

class LoginPresenter : MainScreenPresenterImpl<LoginView>() {

    // This function is called after a successful login
    private fun loginComplete(loginType: LoginActivity.LoginType) {
        // Each branch except ONBOARDING closes the activity, and any type not listed here
        // leaves the screen open with no navigation.
        when (loginType) {
            // Copies the stored first and last name into the shared checkout session data, then
            // closes the screen without any further navigation.
            LoginActivity.LoginType.WISHLIST -> {
                CheckoutSession.data.firstName = UserSession.loadFirstName()
                CheckoutSession.data.lastName = UserSession.loadLastName()
                view?.finishActivity()
            }
            LoginActivity.LoginType.CHECKOUT_GUEST, LoginActivity.LoginType.CHECKOUT_CONTINUE -> {
                CheckoutSession.data.firstName = UserSession.loadFirstName()
                CheckoutSession.data.lastName = UserSession.loadLastName()
                // Both checkout types also pass the stored customer id to trackGarsatiaFingerprint
                // before starting checkout.
                CheckoutSession.trackGarsatiaFingerprint(UserSession.loadCustomerId())

                // finishActivity is called inside these callbacks rather than after them, so the
                // screen stays open until initCheckout reports back. The error callback toasts the
                // message and closes without navigating anywhere.
                BasketManager.initCheckout(
                    {
                        // Quick checkout is considered only when the QuickCheckoutEnabled setting
                        // is true. The user's checkout preferences are then fetched, and the quick
                        // summary replaces the full checkout only if the stored preferences are
                        // enabled.
                        if (NNSettingsBool("QuickCheckoutEnabled")) {
                            CheckoutPreferencesRepository.getCheckoutPreferencesForCheckout(
                                {
                                    if (CheckoutStore.data.isEnabled()) {
                                        view?.continueToQuickSummary()
                                    } else {
                                        view?.continueToCheckout()
                                    }
                                    view?.finishActivity()
                                },
                                {
                                    // If the preferences request fails, the flow falls back to the
                                    // normal checkout instead of blocking the user.
                                    view?.continueToCheckout()
                                    view?.finishActivity()
                                }
                            )
                        } else {
                            view?.continueToCheckout()
                            view?.finishActivity()
                        }
                    },
                    {errorMessage ->
                        errorMessage.toast()
                        view?.finishActivity()
                    })
            }
            // getBasket is called here only for its side effects, since its return value is never
            // used.
            LoginActivity.LoginType.ONBOARDING -> {
                BasketManager.getBasket()

                // Go home
                view?.performAction("GOTO_HOME")
            }
            LoginActivity.LoginType.PERSONALISE -> {
                BasketManager.getBasket()
                view?.performAction("GOTO_PERSONALISE_EDIT")
                view?.finishActivity()
            }
            LoginActivity.LoginType.CHECKOUT_PREFERENCES -> {
                BasketManager.getBasket()
                view?.performAction("GOTO_CHECKOUT_PREFERENCES")
                view?.finishActivity()
            }
            LoginActivity.LoginType.NORMAL -> {
                BasketManager.getBasket()
                view?.finishActivity()
            }
            else -> {}
        }
    }

    /**
     * deferMigration is passed through to captchaLogin unchanged. The loader is hidden here only
     * on failure; on success, the screen is left to loginComplete to close or navigate away from.
     */
    fun captchaComplete(email: String, password: String, captchaToken: String, captchaType: LoginRepository.CaptchaAccountType, loginType: LoginActivity.LoginType, deferMigration: Boolean) {
        view?.showLoader()
        LoginRepository.instance.captchaLogin(email, password, captchaToken, captchaType, deferMigration, {
            // Session details are saved first because the later steps read from UserSession:
            // loadMigratedBasket here, and the names and customer id in loginComplete.
            UserSession.saveDetails(email, password)
            WishListManager.wishlistSync()
            // PREF_SHOW_MIGRATED_SPLIT mirrors whether the stored session reports a migrated
            // basket, while PREF_SEEN_WELCOME is reset to false on every successful login.
            Preferences.putBoolean("PREF_SHOW_MIGRATED_SPLIT", UserSession.loadMigratedBasket())
            Preferences.putBoolean("PREF_SEEN_WELCOME", false)
            // Removing the sticky NewArrivals event stops later subscribers from receiving the
            // copy cached before login. A fresh HomescreenBase event is then posted.
            EventBus.getDefault().removeStickyEvent(NewArrivals::class.java)
            postEvent(HomescreenBase())

            loginComplete(loginType)
        }, failure = { serverError, _ ->
            view?.hideLoader()
            if (serverError == null) {
                // A null server error means no message came back, so the configured generic
                // failure text is shown instead.
                NNSettingsString("LoginFailedLoginMessage").toast()
            } else {
                serverError.errorMessage.toast()
            }
        })
    }

    /**
     * Launches a webview for forgotten password
     */
    fun forgotPassword() {
        // Builds a GOTO_URL action from the ForgottenPasswordURL and ForgotPasswordWebviewTitle
        // keys and hands it to the view to perform.
        view?.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_URL", "ForgottenPasswordURL", "ForgotPasswordWebviewTitle"))

    }

    fun signInClicked(email: String, password: String) {
        // Both validators run before the check, so both error fields are refreshed even when the
        // email has already failed.
        val validEmail = validateEmail(email)
        val validPassword = validatePassword(password)

        // Only call captcha if both email and password are valid
        if (validEmail && validPassword) {
            view?.dismissKeyboard()
            view?.presentCaptcha()
        }
    }

    fun validateEmail(email: String): Boolean {
        val valid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        view?.showEmailError((!valid).then { NNSettingsString("LoginUsernamePrompt") })
        return valid
    }

    fun validatePassword(password: String): Boolean {
        // An empty password is the only rejection, so any non-empty string passes, including one
        // made only of spaces.
        view?.showPasswordError((password.length == 0).then  { NNSettingsString("LoginPasswordPrompt") })
        return password.isNotEmpty()
    }

}
