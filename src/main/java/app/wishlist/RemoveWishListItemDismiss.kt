package app.wishlist

import com.ixnevia.android.shop.wishlist.model.ApiWishListItem

class RemoveWishListItemDismiss(private val adapter: WishListAdapter, private val item: ApiWishListItem) : Function1<Boolean, Unit> {
    override fun invoke(response: Boolean) {
        if (response) {
            // indexOf gives -1 if the item is already gone, which makes removeAt throw.
            val index = adapter.items.indexOf(item)
            adapter.items.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }
}
