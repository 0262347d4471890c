/*
 * Handles a failed onboarding captcha request, but only while the activity's loaderPending flag is
 * set. It clears that flag, which makes any repeated or late failure do nothing. It then logs the
 * status code name for an ApiException, or the exception itself otherwise, hides the loader and
 * shows the default API error.
 */
package app.onboarding

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.OnFailureListener
import com.ixnevia.android.onboarding.OnboardingActivity
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.Telemetry

class OnboardingCaptchaFailureListener(private val activity: OnboardingActivity) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        if (activity.loaderPending) {
            activity.loaderPending = false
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
