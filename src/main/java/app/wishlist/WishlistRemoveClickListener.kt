/*
 * Handles the remove button of a wishlist row: tracks the tap, deletes the product's stored entry
 * by id and size key, then drops its row from the adapter and refreshes the title count and local
 * list.
 */
package app.wishlist

import android.view.View
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager
import app.tracking.qubit.QubitTracker
import com.ixnevia.android.shop.plp.model.ListProduct

class WishlistRemoveClickListener(private val product: ListProduct, private val adapter: WishlistSelectionAdapter, private val wishlistView: WishListView) : View.OnClickListener {
    override fun onClick(view: View) {
        TrackingManager.trackWishlist(QubitTracker.AppLocation.WISHLIST_REMOVE)
        WishListManager.deleteLocalWishListItem(product.productId, product.sizeKey)
        val index = adapter.items.indexOf(product)
        // The stored entry is already deleted before this check, so it goes even when the row is
        // no longer in the adapter.
        if (index < 0) return
        adapter.items.removeAt(index)
        adapter.notifyItemRemoved(index)
        wishlistView.updateTitle(adapter.items.size)
        wishlistView.setLocalAdapter(adapter.items)
        TrackingManager.trackRemoveFromWishlist(mutableListOf(TrackItemDetail(product.productId, product.cost, product.name)), NNSettingsString("FirebaseAnalyticsPageTypeWishList"))
    }
}
