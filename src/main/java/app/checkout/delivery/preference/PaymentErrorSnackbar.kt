/*
 * Shows the payment error message in a snackbar when the view is a CheckoutView, and otherwise
 * does nothing.
 */
package app.checkout.delivery.preference

internal class PaymentErrorSnackbar(private val presenter: CheckoutPresenter2) : Function1<String, Unit> {
    override fun invoke(message: String) {
        (presenter.view as? CheckoutView)?.let {
            it.displaySnackbar(message)
        }
    }
}
