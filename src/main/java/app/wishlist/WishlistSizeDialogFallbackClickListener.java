/*
 * On tap, shows the wishlist size dialog using the stored size list, the item's wishlist item id
 * and web product id, and a final false, the same call that WishlistSizeDialogClickListener makes.
 */
package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.wishlist.model.ApiWishListItem;

import java.util.List;

public final class WishlistSizeDialogFallbackClickListener implements View.OnClickListener {
    public final List sizes;
    public final ApiWishListItem listItem;
    public final WishListView wishlistView;

    public WishlistSizeDialogFallbackClickListener(WishListView wishlistView, List sizes, ApiWishListItem listItem) {
        this.wishlistView = wishlistView;
        this.sizes = sizes;
        this.listItem = listItem;
    }

    @Override
    public final void onClick(View view) {
        wishlistView.showSizeDialog(sizes, listItem.getWishListItemId(), listItem.getWebProductId(), false);
    }
}
