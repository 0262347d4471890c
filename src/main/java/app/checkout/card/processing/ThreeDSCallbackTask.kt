package app.checkout.card.processing

import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsBool
import app.telemetry.Telemetry
import com.fasterxml.jackson.core.JsonProcessingException
import com.ixnevia.android.checkout.card.model.ThreeDSCallbackResponse
import com.ixnevia.android.checkout.card.processing.CardProcessingActivity
import java.io.IOException

class ThreeDSCallbackTask(
        private val activity: CardProcessingActivity,
        private val json: String
) : Runnable {
    override fun run() {
        try {
            // Parse and presenter call share one try, so a parse failure means handle3DSCallback
            // is never reached.
            activity.presenter.handle3DSCallback(JsonMapper.get().readValue(json, ThreeDSCallbackResponse::class.java))
        } catch (e: IOException) {
            // Clearing the location drops source position details from the exception before it is
            // logged.
            if (e is JsonProcessingException) {
                e.clearLocation()
            }
            // Logging happens unless this setting is true.
            if (!NNSettingsBool("Disable3DSJsonParseExceptions")) {
                Telemetry.logException(e)
            }
            // A legacy step has no timeout to fall back on, so the error is shown rather than
            // leaving the payment waiting.
            if (activity.presenter.stage == ThreeDSPaymentPresenter.ThreeDSStage.LEGACY) {
                activity.genericError()
            }
        }
    }
}
