/*
 * Removes a wishlist row on tap: the item is taken out of the adapter's list with a removal
 * notice, and then its wishlist item id is sent to the view for deletion.
 */
package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.wishlist.model.ApiWishListItem;

import kotlin.collections.CollectionsKt;

public final class WishlistOutOfStockRemoveClickListener implements View.OnClickListener {
    public final WishListAdapter adapter;
    public final ApiWishListItem listItem;
    public final ApiWishListItem response;
    public final WishListView wishlistView;

    public WishlistOutOfStockRemoveClickListener(WishListAdapter adapter, ApiWishListItem response, WishListView wishlistView, ApiWishListItem listItem) {
        this.adapter = adapter;
        this.response = response;
        this.wishlistView = wishlistView;
        this.listItem = listItem;
    }

    @Override
    public final void onClick(View view) {
        // The row is located by the response item, and an index below zero means it is already
        // gone, so the tap ends without a delete call.
        int indexOf = adapter.getItems().indexOf(response);
        if (indexOf < 0) {
            return;
        }
        adapter.getItems().remove(indexOf);
        adapter.notifyItemRemoved(indexOf);
        wishlistView.deleteAPIItem(CollectionsKt.arrayListOf(new Integer[]{listItem.getWishListItemId()}), false);
    }
}
