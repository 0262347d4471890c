/*
 * Takes a JSON string, then on a coroutine launched from the activity fetches the device
 * fingerprint and passes both to the presenter's startPayment.
 */
package app.checkout.card.processing

import android.webkit.ValueCallback
import com.ixnevia.android.checkout.card.processing.CardProcessingActivity
import kotlinx.coroutines.launch

class PaymentStartCallback(
        private val activity: CardProcessingActivity
) : ValueCallback<String> {
    override fun onReceiveValue(json: String) {
        // getDeviceFingerprint is called inside this coroutine, so the callback returns at once
        // and the payment starts only after the fingerprint is ready.
        activity.launch {
            val fingerprint = activity.getDeviceFingerprint()
            activity.presenter.startPayment(json, fingerprint)
        }
    }
}
