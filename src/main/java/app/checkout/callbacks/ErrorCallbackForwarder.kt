/*
 * Turns any request error into onError with the DefaultApiErrorMessage setting; the throwable is
 * ignored.
 */
package app.checkout.callbacks

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class ErrorCallbackForwarder(
    private val callback: CheckoutApi.HostedPaymentCallback
) : ErrorListener {

    override fun onErrorResponse(error: Throwable?) {
        callback.onError(NNSettingsString("DefaultApiErrorMessage"))
    }
}
