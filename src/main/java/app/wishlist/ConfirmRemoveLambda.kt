/*
 * Applies a confirmed removal to the visible wishlist: finds the product in the adapter, removes
 * that row with an item-removed notification, updates the title count and local list, and logs the
 * removal; a declined confirmation does nothing.
 */
package app.wishlist

import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager
import com.ixnevia.android.shop.plp.model.ListProduct

class ConfirmRemoveLambda(val adapter: WishlistSelectionAdapter, val product: ListProduct, val wishlistView: WishListView) : (Boolean) -> Unit {
    override fun invoke(isConfirmed: Boolean) {
        if (isConfirmed) {
            val index = adapter.items.indexOf(product)
            if (index < 0) return
            adapter.items.removeAt(index)
            adapter.notifyItemRemoved(index)
            wishlistView.updateTitle(adapter.items.size)
            wishlistView.setLocalAdapter(adapter.items)
            TrackingManager.trackRemoveFromWishlist(mutableListOf(TrackItemDetail(product.productId, product.cost, product.name)), NNSettingsString("FirebaseAnalyticsPageTypeWishList"))
        }
    }
}
