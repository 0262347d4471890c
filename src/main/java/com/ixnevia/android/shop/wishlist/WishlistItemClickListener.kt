/*
 * Routes a tap on a wishlist row by the action code it was built with. Product-page codes record a
 * click impression before navigating. Removal codes delete the stored item and then edit the
 * adapter's shared item list, so the row disappears with an animation and the title and local
 * adapter are refreshed. Any other code does nothing.
 */
package com.ixnevia.android.shop.wishlist

import android.view.View
import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.tracking.ImpressionListName
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.tracking.model.ProductImpression
import com.ixnevia.android.tracking.qubit.QubitTrackingManager

class WishlistItemClickListener(
    private val action: Int,
    private val holder: WishlistDatabaseAdapter.ViewHolder,
    private val product: ListProduct,
    private val wishlistView: WishListContract.View
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 0 and 1 open the product page; 2 removes the item, 3 also tracks the removal
        when (action) {
            0, 1 -> {
                // adapterPosition is read at tap time, so the impression carries the row's current
                // position rather than the one it was bound at.
                RITracking.trackProductClick(
                    ProductImpression(product, holder.adapterPosition),
                    ImpressionListName.WISHLIST
                )
                wishlistView.navigateToPDP(product.productId)
            }
            2, 3 -> {
                if (action == 3) {
                    RITracking.trackWishlist(QubitTrackingManager.WishlistTracking.WISHLIST_REMOVE)
                }
                 // The stored entry is removed first, keyed by both product id and size key.
                 WishListManager.deleteLocalWishListItem(product.productId, product.sizeKey)
                holder.adapter.items.apply {
                    indexOf(product).takeIf { it >= 0 }?.let {
                        removeAt(it)
                        holder.adapter.notifyItemRemoved(it)
                    }
                }
                 // The title gets the count after removal, so 5 items becomes 4. If the product
                 // was not in the list, the count is unchanged but both refreshes still run.
                 wishlistView.updateTitle(holder.adapter.items.size)
                wishlistView.setLocalAdapter(holder.adapter.items)
            }
        }
    }
}
