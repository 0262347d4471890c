/*
 * Handles a tap on a wish-list row, with the action code choosing the outcome. Actions 0 and 1 run
 * the same code: remove the item from the adapter's list and ask the view to delete it by its
 * wish-list ID. Action 2 records a tracking click and then opens the product page. All constructor
 * values are typed `Any` and are cast only inside `onClick`.
 */
package com.ixnevia.android.shop.wishlist

import android.view.View
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem
import com.ixnevia.android.tracking.ImpressionListName
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.tracking.model.ProductImpression

/**
 * `holder` must be a `WishListAdapter.ViewHolder`, `item` and `wishListItem` must be
 * `ApiWishListItem`s, and `contractView` must be a `WishListContract.View`. Any other type throws
 * `ClassCastException` on the first click.
 */
class WishListItemActionClickListener(
    val action: Int,
    val wishListItem: Any,
    val holder: Any,
    val item: Any,
    val contractView: Any
) : View.OnClickListener {

    override fun onClick(view: View) {

        // 0 and 1 remove the item from the list, 2 opens its product page
        when (action) {

            0 -> {
                // The index is looked up at click time rather than stored, because earlier
                // removals shift the positions of later rows.
                val index =
                    (holder as WishListAdapter.ViewHolder).adapter.items.indexOf(item as ApiWishListItem)
                // If the item is already gone, for example after a second quick tap, the listener
                // returns before another delete request is sent.
                if (index == -1) return
                // The item is removed from the backing list before `notifyItemRemoved`, so the
                // adapter's item count already matches when the RecyclerView animates the change.
                holder.adapter.items.removeAt(index)
                holder.adapter.notifyItemRemoved(index)
                (contractView as WishListContract.View).deleteAPIItem(
                    arrayListOf<Int>().apply {
                        // `item` is the entry located in the list, while `wishListItem` supplies
                        // the ID that is sent for deletion.
                        add((wishListItem as ApiWishListItem).wishListItemId)
                    },
                    false
                )
            }

            1 -> {
                val index =
                    (holder as WishListAdapter.ViewHolder).adapter.items.indexOf(item as ApiWishListItem)
                if (index == -1) return
                holder.adapter.items.removeAt(index)
                holder.adapter.notifyItemRemoved(index)
                (contractView as WishListContract.View).deleteAPIItem(
                    arrayListOf<Int>().apply {
                        add((wishListItem as ApiWishListItem).wishListItemId)
                    },
                    false
                )
            }

            2 -> {
                val productImpression = ProductImpression(
                    item as ApiWishListItem,
                    (holder as WishListAdapter.ViewHolder).adapterPosition
                )
                // The click is tracked before navigation, so it is recorded even though the screen
                // changes right after.
                RITracking.trackProductClick(
                    productImpression,
                    ImpressionListName.WISHLIST
                )
                (contractView as WishListContract.View).navigateToPDP((wishListItem as ApiWishListItem).webProductId)
            }

            else -> throw NullPointerException()
        }
    }

}
