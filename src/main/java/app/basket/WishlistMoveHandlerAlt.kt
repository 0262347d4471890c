/*
 * A wishlist move step that refreshes the basket when one is returned and then resumes with the
 * remaining items.
 */
package app.basket

import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem

internal class WishlistMoveHandlerAlt(
    private val items: MutableList<LineItem>,
    private val presenter: BasketPresenter
) : (Basket?) -> Unit {
    override fun invoke(basket: Basket?) {
        // A null basket skips the refresh, but the loop still advances.
        basket?.let(presenter::updateBasket)
        items.removeAt(0)
        presenter.moveToWishlist(items)
    }
}
