/*
 * Callable bound to an already loaded PaymentMethods response that hands that response's data to
 * the callback. It serves as the success action after a preferred payment is set.
 */
package app.checkout.preferences

import com.ixnevia.android.account.checkoutpreferences.model.DifferentPaymentMethods
import com.ixnevia.android.account.checkoutpreferences.model.PaymentMethods

class PaymentMethodsAction(private val callback: (DifferentPaymentMethods) -> Unit, private val methods: PaymentMethods) : () -> Unit {
    override fun invoke() {
        callback(methods.data)
    }
}
