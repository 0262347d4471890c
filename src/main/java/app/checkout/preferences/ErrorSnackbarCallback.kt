/*
 * Shows the received error text in a snackbar when a view is attached.
 */
package app.checkout.preferences

class ErrorSnackbarCallback(private val presenter: CheckoutPreferencesPresenter) : (String) -> Unit {
    override fun invoke(error: String) {
        presenter.view?.displaySnackbar(error)
    }
}
