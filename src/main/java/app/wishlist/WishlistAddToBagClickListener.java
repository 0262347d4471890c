/*
 * Handles the add-to-bag tap on a wishlist row. Without a chosen size it opens the size dialog
 * from the item's variants; otherwise it adds the item to the bag by web product id, size key and
 * wishlist item id.
 */
package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.pdp.model.Variant;
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem;

import java.util.List;

public final class WishlistAddToBagClickListener implements View.OnClickListener {
    public final WishListAdapter adapter;
    public final boolean sizeNotSelected;
    public final ApiWishListItem response;
    public final ApiWishListItem listItem;
    public final WishListView wishlistView;

    public WishlistAddToBagClickListener(boolean sizeNotSelected, ApiWishListItem listItem, WishListView wishlistView, WishListAdapter adapter, ApiWishListItem response) {
        this.sizeNotSelected = sizeNotSelected;
        this.listItem = listItem;
        this.wishlistView = wishlistView;
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public final void onClick(View view) {
        // With no size selected a size must be picked before adding, so a dialog is shown instead
        // of adding directly.
        if (sizeNotSelected) {
            List<Variant> variants = listItem.getVariants();
            // When the item has no variants list, the tap does nothing.
            if (variants != null) {
                wishlistView.showSizeDialog(variants, listItem.getWishListItemId(), listItem.getWebProductId(), true);
            }
        } else {
            // The size key is turned into text with String.valueOf, and AddToBagCallback receives
            // the adapter and the response item to handle the result.
            wishlistView.addToBag(listItem.getWebProductId(), String.valueOf(listItem.getSizeKey()), listItem.getWishListItemId(), new AddToBagCallback(adapter, response));
        }
    }
}
