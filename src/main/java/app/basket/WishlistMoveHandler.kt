/*
 * One step of moving items to the wishlist one at a time, which refreshes the basket when present.
 */
package app.basket

import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem

internal class WishlistMoveHandler(private val items: MutableList<LineItem>, private val presenter: BasketPresenter) : (Basket?) -> Unit {

    override fun invoke(basket: Basket?) {
        basket?.let {
            presenter.updateBasket(it)
        }
        // The head must exist; the presenter continues with the rest.
        items.removeAt(0)
        presenter.moveToWishlist(items)
    }
}
