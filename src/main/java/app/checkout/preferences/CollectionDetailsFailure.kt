/*
 * Failure handler for collection-point details: it hides the loader, then shows the error in a
 * snackbar.
 */
package app.checkout.preferences

class CollectionDetailsFailure(private val presenter: CheckoutPreferencesPresenter) : (String) -> Unit {
    override fun invoke(error: String) {
        presenter.view?.hideLoader()
        presenter.view?.displaySnackbar(error)
    }
}
