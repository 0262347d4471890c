/*
 * Turns a size pick into an add-to-bag request and, once the request reports success, removes the
 * product from the wishlist adapter, refreshes the title count and local list, and logs a wishlist
 * removal.
 */
package app.wishlist

import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager
import com.ixnevia.android.shop.plp.model.ListProduct

class AddToBagLambda(val wishlistView: WishListView, val product: ListProduct, val adapter: WishlistSelectionAdapter) : (Int) -> Unit {

    override fun invoke(size: Int) {
        wishlistView.addToBag(product.productId, product.sizeKey, null, AddToBagCallback(adapter, product, wishlistView))
    }

    class AddToBagCallback(val adapter: WishlistSelectionAdapter, val product: ListProduct, val wishlistView: WishListView) : (Boolean) -> Unit {
        override fun invoke(wasSuccess: Boolean) {
            if (wasSuccess) {
                val index = adapter.items.indexOf(product)
                // If the product is no longer in the list, indexOf gives -1 and the callback
                // stops, so nothing is removed twice or tracked.
                if (index < 0) return
                adapter.items.removeAt(index)
                adapter.notifyItemRemoved(index)
                wishlistView.updateTitle(adapter.items.size)
                wishlistView.setLocalAdapter(adapter.items)
                TrackingManager.trackRemoveFromWishlist(mutableListOf(TrackItemDetail(product.productId, product.cost, product.name)), NNSettingsString("FirebaseAnalyticsPageTypeWishList"))
            }
        }
    }
}
