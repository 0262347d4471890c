/*
 * Handles a tap on a wishlist row's remove control: deletes the product from local wishlist
 * storage, reports the removal for tracking, then drops the row from the adapter and refreshes the
 * view's title and list.
 */
package app.wishlist

import android.view.View
import com.ixnevia.android.utils.NNSettingsString
import app.tracking.TrackingManager
import com.ixnevia.android.shop.plp.model.ListProduct

class RemoveItemClickListener(private val listProduct: ListProduct, val adapter: WishlistSelectionAdapter, val wishlistView: WishListView) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val positionStart = adapter.items.indexOf(listProduct)
        // A product no longer in the list returns here before storage, tracking or the adapter are
        // touched.
        if (positionStart == -1) return
        WishListManager.deleteLocalWishListItem(listProduct.productId, listProduct.sizeKey)
        TrackingManager.trackRemoveFromWishlist(mutableListOf(TrackItemDetail(
            listProduct.productId,
            listProduct.cost,
            listProduct.name
        )), NNSettingsString("FirebaseAnalyticsPageTypeWishList"))
        adapter.items.removeAt(positionStart)
        adapter.notifyItemRemoved(positionStart)
        wishlistView.updateTitle(adapter.items.size)
        wishlistView.setLocalAdapter(adapter.items)
    }

}
