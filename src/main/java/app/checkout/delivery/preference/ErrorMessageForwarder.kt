/*
 * Passes each error message unchanged to the presenter to abort checkout.
 */
package app.checkout.delivery.preference

class ErrorMessageForwarder(private val presenter: CheckoutPresenter2) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.abortCheckout(message)
    }
}
