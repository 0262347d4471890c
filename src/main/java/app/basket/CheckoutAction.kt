/*
 * Callback that opens checkout and then hides the presenter's loader.
 */
package app.basket

class CheckoutAction(private val presenter: BasketPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view?.goToCheckout()
        presenter.view?.hideLoader()
    }
}
