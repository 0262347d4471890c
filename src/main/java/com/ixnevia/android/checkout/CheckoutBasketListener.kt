/*
 * Stores the basket from a successful response on CheckoutManager.data before onSuccess runs, so
 * the callback sees it already stored.
 */
package com.ixnevia.android.checkout

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.checkout.model.CheckoutBasket

class CheckoutBasketListener<in T>(private val onSuccess: (basket: CheckoutBasket) -> Unit) :
    Listener {
    override fun onResponse(result: Any) {
        val basket = result as CheckoutBasket
        CheckoutManager.data.checkoutBasket = basket
        onSuccess(basket)
    }
}
