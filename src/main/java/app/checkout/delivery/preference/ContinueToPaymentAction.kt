/*
 * Continues to payment through the presenter's card flow when the session marks a card payment,
 * and otherwise through the view's hosted payment.
 */
package app.checkout.delivery.preference

import app.checkout.callbacks.CheckoutSession

internal class ContinueToPaymentAction(private val presenter: CheckoutPresenter2) : Function0<Unit> {
    override fun invoke() {
        if (CheckoutSession.data.isCardPayment) {
            presenter.continueCardPayment()
        } else {
            (presenter.view as? CheckoutView)?.continueToHostedPayment()
        }
    }
}
