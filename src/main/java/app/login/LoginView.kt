package app.login

import app.home.MainScreenView

/**
 * What LoginPresenter asks of the login screen.
 */
interface LoginView : MainScreenView {
    fun showEmailError(error: String?)
    fun showPasswordError(error: String?)
    fun continueToCheckout()
    fun continueToQuickSummary()
    fun presentCaptcha()
}
