package app.login

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.OnFailureListener
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.login.LoginActivity
import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.Telemetry

/**
 * Reports a reCAPTCHA failure on the login screen, once: only while the captcha is still pending.
 */
class LoginFailureListener(private val activity: LoginActivity) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        if (activity.recaptchaPending) {
            activity.recaptchaPending = false
            if (exception is ApiException) {
                Telemetry.logEvent("CaptchaCommunicationException", mapOf("type" to CommonStatusCodes.getStatusCodeString(exception.statusCode)))
            } else {
                Telemetry.logException(exception)
            }
            activity.hideLoader()
            NNSettingsString("DefaultApiErrorMessage").toast()
        }
    }
}
