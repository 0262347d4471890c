/*
 * Aborts checkout with a fixed store-not-found reason, ignoring the given message.
 */
package app.checkout.delivery.preference

internal class StoreNotFoundHandler(private val presenter: CheckoutPresenter2) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.abortCheckout("Couldn't find store")
    }
}
