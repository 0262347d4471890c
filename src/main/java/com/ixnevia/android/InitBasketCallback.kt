/*
 * Loads the wish list and basket once StartupActivity's silent login completes.
 */
package com.ixnevia.android

import app.basket.BasketManager
import app.wishlist.WishListManager

object InitBasketCallback : () -> Unit {
    override fun invoke() {
        WishListManager.init()
        BasketManager.getBasket()
    }

}
