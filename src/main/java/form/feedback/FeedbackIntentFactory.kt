/*
 * Builds the broadcast Intent sent when a form closes, choosing the action and the extra key by
 * form type so that passive-feedback and campaign closures reach separate receivers.
 */
package form.feedback

import android.content.Intent
import com.usabilla.sdk.ubform.sdk.entity.FeedbackResult
import kotlin.jvm.JvmStatic

internal class FeedbackIntentFactory {
    companion object {
        @JvmStatic
        fun createIntent(formType: FormType, result: FeedbackResult?): Intent {
            // The when covers both FormType values, so a new enum value needs a branch here.
            return when (formType) {
                FormType.PASSIVE_FEEDBACK -> {
                    Intent("com.usabilla.closeForm").apply {
                        putExtra("feedbackResult", result)
                    }
                }
                FormType.CAMPAIGN -> {
                    Intent("com.usabilla.closeCampaign").apply {
                        putExtra("feedbackResultCampaign", result)
                    }
                }
            }
        }
    }
}
