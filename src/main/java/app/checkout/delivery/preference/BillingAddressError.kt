/*
 * Aborts checkout with a fixed billing-address message and ignores the error text it receives.
 */
package app.checkout.delivery.preference

internal class BillingAddressError(private val presenter: CheckoutPresenter2) : Function1<String, Unit> {
    override fun invoke(message: String) {
        presenter.abortCheckout("Checkout 2.0 - Unable to retrieve Billing Address")
    }
}
