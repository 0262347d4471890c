package app.checkout.preferences

import app.net.error.HttpStatusException
import app.net.request.ErrorListener
import app.net.util.JsonMapper
import app.telemetry.Telemetry
import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferencesErrorResponse

/**
 * an error listener specific to the Checkout Preference screen,
 * deserializes the CheckoutPreferenceErrorResponse if it is
 * possible to determine code from HttpStatusException data
 * logs the codes on telemetry for backend errors
 * @param failureCallback - the callback to signal failure
 */
class CheckoutErrorListener(private val failureCallback: (() -> Unit)) : ErrorListener {
    override fun onErrorResponse(error: Throwable) : Unit {
        if (error is HttpStatusException) {
            JsonMapper.`object`<CheckoutPreferencesErrorResponse>(error.responseBody, CheckoutPreferencesErrorResponse::class.java)?.let {
                it.errors?.forEach { error ->
                    Telemetry.logEvent(error.code)
                }
            }
        }

        failureCallback()

    }
}
