/*
 * Receives the captcha result for onboarding and clears the activity's loaderPending flag. When
 * the token is present and non-empty, it sends the typed email and password, with the token, to
 * the presenter as an SDK login; otherwise it hides the loader and shows the default API error.
 */
package app.onboarding

import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.textfield.TextInputEditText
import com.ixnevia.android.onboarding.OnboardingActivity
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.toast
import app.login.LoginRepository
import com.ixnevia.android.utils.NNSettingsString

class OnboardingCaptchaSuccessListener(private val activity: OnboardingActivity, private val action: String) : OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse> {

    override fun onSuccess(response: SafetyNetApi.RecaptchaTokenResponse) {
        // The flag is cleared before the token is checked, so OnboardingCaptchaFailureListener
        // skips its handling if it runs afterward.
        activity.loaderPending = false
        // An empty token is mapped to null so that it takes the same error path as a missing one.
        val captchaToken = response.tokenResult?.run { if (isNotEmpty()) this else null }
        captchaToken?.let {
            activity.presenter.captchaComplete(
                    activity.findViewById<TextInputEditText>(ViewIds.onboarding_email).text.toString(),
                    activity.findViewById<TextInputEditText>(ViewIds.onboarding_password).text.toString(),
                    captchaToken, LoginRepository.CaptchaAccountType.SDK, action)
        } ?: apply {
            activity.hideLoader()
            NNSettingsString("DefaultApiErrorMessage").toast()
        }
    }
}
