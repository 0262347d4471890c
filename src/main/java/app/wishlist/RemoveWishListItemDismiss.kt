package app.wishlist

import com.ixnevia.android.shop.wishlist.model.ApiWishListItem

class RemoveWishListItemDismiss(private val adapter: WishListAdapter, private val item: ApiWishListItem) : Function1<Boolean, Unit> {
    override fun invoke(response: Boolean) {
        if (response) {
            // An item that is already gone from the list has nothing left to remove.
            val index = adapter.items.indexOf(item)
            if (index < 0) return
            adapter.items.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }
}
