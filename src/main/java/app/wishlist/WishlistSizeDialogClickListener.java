/*
 * Opens the size dialog for a wishlist item with the sizes captured when the listener was built,
 * the item's wishlist item id and web product id, and false as the last argument.
 */
package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.wishlist.model.ApiWishListItem;

import java.util.List;

public final class WishlistSizeDialogClickListener implements View.OnClickListener {
    public final List sizes;
    public final ApiWishListItem listItem;
    public final WishListView wishlistView;

    public WishlistSizeDialogClickListener(WishListView wishlistView, List sizes, ApiWishListItem listItem) {
        this.wishlistView = wishlistView;
        this.sizes = sizes;
        this.listItem = listItem;
    }

    @Override
    public final void onClick(View view) {
        wishlistView.showSizeDialog(sizes, listItem.getWishListItemId(), listItem.getWebProductId(), false);
    }
}
