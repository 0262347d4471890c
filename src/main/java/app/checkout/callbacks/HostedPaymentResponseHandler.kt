/*
 * Routes an APIInitHostedPayment response to exactly one HostedPaymentCallback method. Errors are
 * checked in a fixed order: the state error first, then the nominated-day errors, then any other
 * error. Only an error-free response is stored in the session, and that happens before onSuccess
 * is called.
 */
package app.checkout.callbacks

import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.checkout.model.InitHostedPaymentResponse
import com.ixnevia.android.checkout.model.State as HostedPayementResultState

class HostedPaymentResponseHandler(
    private val callback: CheckoutApi.HostedPaymentCallback
) : ResponseListener<InitHostedPaymentResponse> {

    override fun onResponse(value: InitHostedPaymentResponse?) {
        val response = (value as InitHostedPaymentResponse)
        if (response.hasErrors) {
            if (response.hasError(NNSettingsString("HostedPaymentStateError"))) {
                callback.onStateError(
                    ArrayList<HostedPayementResultState?>(
                        response.result?.stateList ?: listOf()
                    )
                )
            } else if (response.hasError(
                    NNSettingsString("SubmitOrderPreciseUnavailable").split(",")
                )
            ) {
                // Reached when the response holds any error named in the comma-separated
                // SubmitOrderPreciseUnavailable setting. split does not trim, so for "A, B" the
                // second name checked is " B".
                callback.onNominatedDayError()
            } else {
                callback.onError(response.errorMessage)
            }
        } else {
            CustomerSession.getData()
                .hostedInitialisePaymentResult = response
            callback.onSuccess(response)
        }

    }
}
