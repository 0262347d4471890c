package app.wishlist

import com.ixnevia.android.shop.wishlist.model.ApiWishListItem

/**
 * Signed-in counterpart of AddToBagLambda.AddToBagCallback: once the item is in the bag its row
 * leaves the list (the server copy is removed by the activity's basket callback).
 */
class AddToBagCallback(val adapter: WishListAdapter, val item: ApiWishListItem) : (Boolean) -> Unit {
    override fun invoke(wasSuccess: Boolean) {
        val index = adapter.items.indexOf(item)
        if (wasSuccess && index >= 0) {
            adapter.items.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
    }
}
