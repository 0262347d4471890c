/*
 * Forwards a view click to the product page's presenter as a wishlist click.
 */
package app.shop.pdp

import android.view.View
import com.ixnevia.android.shop.pdp.ProductDetailsActivity

class WishlistClickHandler(
        private val activity: ProductDetailsActivity
) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.presenter.wishlistClicked()
    }
}
