package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.wishlist.model.ApiWishListItem;

import kotlin.collections.CollectionsKt;

/**
 * Same remove flow as WishlistOutOfStockRemoveClickListener: the row is removed locally and
 * notified, then the item is deleted on the server by its wishlist id.
 */
public final class WishlistRemoveFallbackClickListener implements View.OnClickListener {
    public final WishListAdapter adapter;
    public final ApiWishListItem listItem;
    public final ApiWishListItem response;
    public final WishListView wishlistView;

    public WishlistRemoveFallbackClickListener(WishListAdapter adapter, ApiWishListItem response, WishListView wishlistView, ApiWishListItem listItem) {
        this.adapter = adapter;
        this.response = response;
        this.wishlistView = wishlistView;
        this.listItem = listItem;
    }

    @Override
    public final void onClick(View view) {
        // If response is no longer in the list, there is nothing left to remove.
        int indexOf = adapter.getItems().indexOf(response);
        if (indexOf < 0) {
            return;
        }
        adapter.getItems().remove(indexOf);
        adapter.notifyItemRemoved(indexOf);
        wishlistView.deleteAPIItem(CollectionsKt.arrayListOf(new Integer[]{listItem.getWishListItemId()}), false);
    }
}
