/*
 * Handles a row's size or add-to-bag button with the same steps as
 * `WishListSizeSelectClickListener`. When `addToBag` is true, it shows the size dialog in
 * add-to-bag mode if `variantInfo` exists. When it is false, it adds the item with its stored size
 * and drops the row after a successful callback.
 */
package com.ixnevia.android.shop.wishlist

import android.view.View
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem

class WishListSizeSelectFallbackClickListener(
    val item: ApiWishListItem,
    val addToBag: Boolean,
    val holder: WishListAdapter.ViewHolder,
    val wishListItem: ApiWishListItem,
    val contractView: WishListContract.View
) : View.OnClickListener {

    override fun onClick(view: View) {

        if (addToBag) {
            if (item.variantInfo != null) {
                contractView.showSizeDialog(
                    item.variantInfo!!,
                    item.wishListItemId,
                    item.webProductId,
                    true
                )
            }
        } else {
            // The wish-list ID is passed along so the view can link the added bag item to this
            // entry. The callback receives the success flag.
            contractView.addToBag(
                item.webProductId,
                item.sizeKey.toString(),
                item.wishListItemId
            ) { callBack ->
                if (callBack) {
                    // The index is resolved at callback time, and the negative-index check skips
                    // removal if the row disappeared while the request was pending.
                    val index = holder.adapter.items.indexOf(wishListItem)
                    if (index >= 0) {
                        holder.adapter.items.removeAt(index)
                        holder.adapter.notifyItemRemoved(index)
                    }
                }
            }
        }
    }

}
