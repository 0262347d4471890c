/*
 * Declares the onboarding screen's view and presenter pair. The presenter receives skip, sign-in,
 * sign-up, forgot-password and captcha-result events, and drives the view with field errors, a
 * captcha request, or a move to home or registration.
 */
package com.ixnevia.android.onboarding

import com.ixnevia.android.base.BaseContract
import com.ixnevia.android.login.AccountRestClient

interface OnboardingContract {

    interface View : BaseContract.View {

        fun showEmailError(error: String?)

        fun showPasswordError(error: String?)

        fun continueToHome()

        fun continueToRegister()

        fun presentCaptcha()

    }

    interface Presenter {

        fun skipClicked(onboarding: Boolean)

        fun signInClicked(email: String, password: String)

        fun signUpClicked()

        fun forgotPasswordClicked()

        fun validateEmail(email: String): Boolean

        fun validatePassword(password: String): Boolean

        /**
         * Called once the view's captcha finishes, with the credentials passed back so the
         * presenter can log in using the token.
         */
        fun captchaComplete(email: String, password: String, captchaToken: String, captchaType: AccountRestClient.CaptchaType)

    }

}
