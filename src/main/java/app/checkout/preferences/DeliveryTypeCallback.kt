/*
 * Continues a setup chain after the delivery type request. On success it sets the standard
 * delivery method, then makes the PayPal hosted payment the preferred alternate payment. A failed
 * type or method step calls defaultFailureCallback and logs which step failed. The payment step
 * passes the callbacks on to DefaultPreferencesFetcher and PaymentMethodFailureLogger.
 */
package app.checkout.preferences

import timber.log.Timber
import com.ixnevia.android.utils.NNSettingsString

/**
 * invoked with the result of setting the delivery type
 * @param defaultFailureCallback  - the callback to signal failure
 * @param successCallback - the callback to signal success
 */
class DeliveryTypeCallback(private val defaultFailureCallback: (() -> Unit),
                           private val successCallback: (() -> Unit)
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, errorMessage: String) {
        if (success) {

            // The payment request sits inside this callback, so it is sent only after the delivery
            // method has succeeded.
            CheckoutPreferencesRepository.setDeliveryMethod(NNSettingsString("CheckoutPrefsDeliveryStandardKey"), { deliverySuccess ->
                //set preferred payment method
                if (deliverySuccess) {
                    // If the payment methods are not loaded or no hosted type matches the PayPal
                    // key, the id is an empty string and the request is still sent.
                    var payPalId = CheckoutStore.instance.data.availablePaymentMethods?.hostedPaymentTypes()?.find { it.name == NNSettingsString("CheckoutPreferencesPayPalKey") }?.id ?: ""
                    CheckoutPreferencesRepository.setPreferredPayment(NNSettingsString("AlternatePaymentPreference"), payPalId, success = DefaultPreferencesFetcher(successCallback, defaultFailureCallback), failure = PaymentMethodFailureLogger(defaultFailureCallback))
                } else {
                    defaultFailureCallback()
                    Timber.d("CheckoutPreferences default: Unable to setDeliveryMethod")
                }
            })
        } else {
            defaultFailureCallback()
            Timber.d("CheckoutPreferences default: Unable to setDeliveryType")
        }
    }
}
