package app.basket

import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem

interface BasketRepository {
    /**
     * Increases or decreases the quantity of a given LineItem in the basket
     */
    fun changeQuantity(item: LineItem, quantity: Int, callback: ((Basket) -> Unit)? = null)

    /**
     * Removes the given LineItems from the basket
     */
    fun removeItems(items: MutableList<LineItem>, callback: ((Basket) -> Unit)? = null)

    /**
     * Updates the basket
     */
    fun updateBasket(basket: Basket, notifyChanges: Boolean = true)
}
