package app.basket

import com.ixnevia.android.basket.model.LineItem

/**
 * What the bag's rows ask of the bag screen (BasketActivity hands itself to BasketAdapter and its
 * delegates as this).
 */
interface BasketActions {
    fun performAction(action: String)
    fun itemSelected(item: LineItem)
    fun quantitySelected(item: LineItem)
    fun removeItem(item: LineItem)
    fun moveItemToWishList(item: LineItem)
    fun removeDeliveryPass(item: LineItem)
    fun moveMigratedToWishlistClicked()
    fun promoEntered(promo: String)
    fun openAtPosition(position: Int)
    fun demoCompleted()
    fun updateBasket()
}
