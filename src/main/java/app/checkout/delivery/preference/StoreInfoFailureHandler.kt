/*
 * Failure callback for a store-info lookup; ignores the message and aborts checkout with a fixed
 * reason.
 */
package app.checkout.delivery.preference

internal class StoreInfoFailureHandler(private val presenter: CheckoutPresenter2) : (String) -> Unit {
    override fun invoke(message: String) {
        presenter.abortCheckout("Failed to retrieve store info, quit to Checkout 1.0")
    }
}
