/*
 * Shows the error message in a snackbar, then hides the loader. Both steps only happen when the
 * view is a CheckoutView.
 */
package app.checkout.delivery.preference

internal class GarriLinError(private val presenter: CheckoutPresenter2) : Function1<String, Unit> {
    override fun invoke(message: String) {
        (presenter.view as? CheckoutView)?.let { it.displaySnackbar(message) }
        (presenter.view as? CheckoutView)?.hideLoader()
    }
}
