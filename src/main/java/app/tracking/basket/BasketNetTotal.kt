package app.tracking.basket

import com.cyrolor.framework.nnbase.extensions.orZero
import com.ixnevia.android.basket.model.Basket

/**
 * Basket total without the list price of a delivery pass line item, if there is one.
 */
class BasketNetTotal(val basket: Basket) : () -> Double {

    override fun invoke(): Double {
        return basket.total - (((basket.lineItems.find { it.isDeliveryPass })?.prices)?.listPrice).orZero()
    }
}
