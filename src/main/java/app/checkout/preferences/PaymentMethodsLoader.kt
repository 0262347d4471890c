/*
 * When invoked, asks CheckoutPreferencesRepository to set the PayPal preference. It passes one
 * callback that delivers the captured payment methods' data to onPaymentMethods and one that
 * reports the default API error through onError.
 */
package app.checkout.preferences

import com.ixnevia.android.account.checkoutpreferences.model.DifferentPaymentMethods
import com.ixnevia.android.account.checkoutpreferences.model.PaymentMethods

internal class PaymentMethodsLoader(
    private val onPaymentMethods: (DifferentPaymentMethods) -> Unit,
    private val methods: PaymentMethods,
    private val onError: (String) -> Unit
) : (String) -> Unit {

    override fun invoke(message: String) {
        CheckoutPreferencesRepository.setPayPalPreference(
            PaymentMethodsCallback(
                onPaymentMethods,
                methods
            ), ErrorMessageNotifier(onError)
        )
    }
}
