/*
 * Hides the loader, then aborts checkout using the received error message as the reason.
 */
package app.checkout.delivery.preference

internal class ShowLoaderError(private val presenter: CheckoutPresenter2) : Function1<String, Unit> {
    override fun invoke(message: String) {
        (presenter.view as? CheckoutView)?.hideLoader()
        presenter.abortCheckout(message)
    }
}
