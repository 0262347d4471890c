/*
 * Supplies the billing state list from the current checkout basket, or null when there is no
 * basket.
 */
package app.checkout.card.processing

import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.checkout.model.State
import java.util.ArrayList

class BillingStatesProvider : Function0<ArrayList<State>?> {
    override fun invoke() = CheckoutSession.data.checkoutBasket?.billingStateList
}
