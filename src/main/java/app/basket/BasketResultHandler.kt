/*
 * Drives the basket screen after an earlier step. On success it refetches the basket, sets the
 * checkout billing currency and loads the delivery pass. It then refreshes the presenter and
 * starts syncing over-quantity lines. A null basket or a false result shows a toast and closes the
 * screen.
 */
package app.basket

import app.checkout.callbacks.CheckoutSession
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.utils.NNSettingsString

/**
 * Lambda to handle a success flag and error message result, then load the basket
 */
internal class BasketResultHandler(private val presenter: BasketPresenter) :
    (Boolean, String?) -> Unit {

    override fun invoke(result: Boolean, error: String?) {
        if (result) {
            BasketManager.getBasket { basket ->
                basket?.let {
                    //Configure active checkout data
                    CheckoutSession.data.billingCurrency = it.billingCurrencyCode

                    //Retrieve delivery pass
                    presenter.loadDeliveryPass {
                        presenter.updateBasket(it)
                        val outOfStockItems =
                            ArrayList(it.lineItems.filter { item -> item.maxQuantity < item.quantity })
                        presenter.syncItems(outOfStockItems, ArrayList(), null)
                    }
                }
                    ?: run {
                        toast(NNSettingsString("DefaultApiErrorMessage"))
                        presenter.view?.finishActivity()
                    }
            }
        } else {
            // A null error falls back to the default message.
            toast(error ?: NNSettingsString("DefaultApiErrorMessage"))
            presenter.view?.finishActivity()
        }
    }
}
