/*
 * Refreshes the adapter with true on a shipping-method error, ignoring the message.
 */
package app.checkout.delivery.preference

internal class ShippingMethodsError(private val presenter: CheckoutPresenter2) : Function1<String, Unit> {
    override fun invoke(message: String) {
        presenter.updateAdapter(true)
    }
}
