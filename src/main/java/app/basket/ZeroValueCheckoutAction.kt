/*
 * Callback that opens the order summary when CheckoutStore.data.isEnabled accepts the basket's
 * zero-value flag, otherwise opens checkout, and then hides the loader.
 */
package app.basket

import app.checkout.preferences.CheckoutStore
import com.ixnevia.android.basket.model.Basket

class ZeroValueCheckoutAction(private val basket: Basket, private val presenter: BasketPresenter) : () -> Unit {
    override fun invoke() {
        if (CheckoutStore.data.isEnabled(basket.isZeroValueOrder))
            presenter.view?.goToOrderSummary()
        else
            presenter.view?.goToCheckout()
        presenter.view?.hideLoader()
        return
    }
}
