/*
 * Passed as the success callback of the PayPal preference request in PaymentMethodsLoader. When
 * invoked, it forwards methods.data to onSuccess.
 */
package app.checkout.preferences

import com.ixnevia.android.account.checkoutpreferences.model.DifferentPaymentMethods
import com.ixnevia.android.account.checkoutpreferences.model.PaymentMethods

internal class PaymentMethodsCallback(
    private val onSuccess: (DifferentPaymentMethods) -> Unit,
    private val methods: PaymentMethods
) : () -> Unit {
    override fun invoke() {
        onSuccess(methods.data)
    }
}
