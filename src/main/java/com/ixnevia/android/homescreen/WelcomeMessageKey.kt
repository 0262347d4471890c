package com.ixnevia.android.homescreen

/** NN settings key for the welcome message after signing in from onboarding. **/
object WelcomeMessageKey : () -> String {
    /**
     * Returned as the settings key when signing in from onboarding, in place of the default
     * welcome key.
     */
    override fun invoke() = "HomeScreenWelcomeMessageOnboarding"
}
