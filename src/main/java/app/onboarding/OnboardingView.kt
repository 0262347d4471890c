/*
 * Declares the screen operations that OnboardingPresenter calls. The register, navigation and
 * captcha steps take the onboarding action string, and the field errors accept null.
 */
package app.onboarding

import app.home.MainScreenView

interface OnboardingView : MainScreenView {

    fun continueToRegister(action: String)

    fun navigateToDestination(action: String)

    fun presentCaptcha(action: String)

    fun showEmailError(error: String?)

    fun showPasswordError(error: String?)


}
