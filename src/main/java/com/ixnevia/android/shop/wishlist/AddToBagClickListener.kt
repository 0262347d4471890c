/*
 * Handles a tap on a wishlist row's add-to-bag control. It asks the view to add the product's id
 * and size key to the bag, and on success removes the product from the adapter's shared item list,
 * then refreshes the title count and the local adapter.
 */
package com.ixnevia.android.shop.wishlist

import android.view.View
import com.ixnevia.android.shop.plp.model.ListProduct

class AddToBagClickListener(
    val holder: WishlistDatabaseAdapter.ViewHolder,
    val product: ListProduct,
    val wishlistView: WishListContract.View
) : View.OnClickListener {
    override fun onClick(view: View) {
        wishlistView.addToBag(product.productId, product.sizeKey, null) { success ->
            // Once the item is in the bag it leaves the wishlist
            if (success) {
                holder.adapter.items.apply {
                    // indexOf compares by equality, so a product already gone gives -1 and the
                    // list and adapter are left alone.
                    indexOf(product).takeIf { it >= 0 }?.let {
                        removeAt(it)
                        holder.adapter.notifyItemRemoved(it)
                    }
                }
                wishlistView.updateTitle(holder.adapter.items.size)
                wishlistView.setLocalAdapter(holder.adapter.items)
            }
        }
    }
}
