/*
 * Passes the fetched last order to the repository so its checkout preferences are copied.
 * LastOrderSuccess then enables defaults, and LastOrderFailure disables them and loads the
 * disabled list.
 */
package app.checkout.preferences

import com.ixnevia.android.orderhistory.model.OrderDetails

class SetLastOrderPreferences(private val presenter: CheckoutPreferencesPresenter) :
    (OrderDetails) -> Unit {
    override fun invoke(order: OrderDetails) {

        val success = LastOrderSuccess(presenter)
        val failure = LastOrderFailure(presenter)

        CheckoutPreferencesRepository.setCheckoutPreferencesFromLastOrder(order, success, failure)
    }
}
