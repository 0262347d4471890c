/*
 * Turns any request error into failure(false, DefaultApiErrorMessage setting). The false flag
 * marks it as not a phone number error, which setPickupStore reports with true.
 */
package app.checkout.callbacks

import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class PaymentFailureCallback(
    private val failure: (Boolean, String) -> Unit
) : ErrorListener {

    override fun onErrorResponse(error: Throwable?) {
        failure.invoke(
            false,
            NNSettingsString("DefaultApiErrorMessage")
        )
    }
}
