/*
 * Defines the login screen's view and presenter pair. The presenter validates input and tells the
 * view which error, captcha or next screen to show. captchaComplete hands the entered credentials
 * and the captcha result back so the login request can be made.
 */
package com.ixnevia.android.login

import com.ixnevia.android.base.BaseContract

interface LoginContract {
    interface View : BaseContract.View {
        /**
         * Receives the message built during validation, which is nullable.
         */
        fun showPasswordError(error: String?)
        fun showEmailError(error: String?)
        fun continueToQuickSummary()
        fun continueToCheckout()
        fun presentCaptcha()
    }
    
    interface Presenter {
        fun forgotPassword()
        fun signInClicked(email: String, password: String)
        fun validateEmail(email: String): Boolean
        fun validatePassword(password: String): Boolean
        fun captchaComplete(
            email: String,
            password: String,
            captchaToken: String,
            captchaType: AccountRestClient.CaptchaType,
            loginType: LoginActivity.LoginType,
            deferMigration: Boolean
        )
    }
}
