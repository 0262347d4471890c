/*
 * Shows the presenter's default error, then asks the view to close its activity.
 */
package app.checkout.preferences

class ErrorDismissAction(private val presenter: CheckoutPreferencesPresenter) : () -> Unit {
    override fun invoke() {
        presenter.displayDefaultError()
        presenter.view?.finishActivity()
    }
}
