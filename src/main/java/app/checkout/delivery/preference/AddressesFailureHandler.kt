/*
 * On address-fetch failure, ignores the given message and aborts checkout with a fixed reason.
 */
package app.checkout.delivery.preference

internal class AddressesFailureHandler(private val presenter: CheckoutPresenter2) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.abortCheckout("Failed retrieving users addresses, quit to Checkout 1.0")
    }
}
