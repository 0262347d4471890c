package app.login

import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.textfield.TextInputEditText
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.R
import com.ixnevia.android.login.LoginActivity
import com.ixnevia.android.utils.NNSettingsString

/**
 * Handles a reCAPTCHA token on the login screen: logs in with the details in the fields at that
 * moment, with the SDK captcha type. An empty token counts as a failure.
 */
class CaptchaSuccessListener(private val activity: LoginActivity) : OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse> {

    override fun onSuccess(response: SafetyNetApi.RecaptchaTokenResponse) {
        activity.recaptchaPending = false
        val captchaToken = response.tokenResult?.run { if (isNotEmpty()) this else null }
        captchaToken?.let {
            activity.presenter.captchaComplete(
                    activity.findViewById<TextInputEditText>(R.id.login_email_edit).text.toString(),
                    activity.findViewById<TextInputEditText>(R.id.login_password_edit).text.toString(),
                    it, LoginRepository.CaptchaAccountType.SDK, activity.loginType, activity.deferMigration)
        } ?: apply {
            activity.hideLoader()
            NNSettingsString("DefaultApiErrorMessage").toast()
        }
    }
}
