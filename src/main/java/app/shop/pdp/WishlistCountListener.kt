/*
 * Handles the trending wishlist response by parsing the count text and showing it only when it
 * reaches the configured minimum. Otherwise it hides the count, and in every case it then runs the
 * supplied callback.
 */
package app.shop.pdp

import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.shop.pdp.model.TrendingWishlistAddition

class WishlistCountListener(private val coroutineCallback: () -> Unit, private val presenter: ProductDetailPresenter) : ResponseListener<TrendingWishlistAddition> {
    override fun onResponse(rawResponse: TrendingWishlistAddition) {
        (rawResponse as TrendingWishlistAddition).let {
            // An unparsable count (or a missing view) ends in hiding the count
            it.wishlistCount.toIntOrNull()?.let { count ->
                if (count >= NNSettingsInt("PDPWishlistMinimumCount"))
                    // With a minimum of 5, "7" shows "7", while "3" hides the count.
                    presenter.view?.showWishlistCount(count.toString())
                else
                    presenter.view?.hideWishlistCount()
            } ?: presenter.view?.hideWishlistCount()
        }
        // Runs after the view update on every response, whether the count was shown or hidden.
        coroutineCallback.invoke()
    }
}
