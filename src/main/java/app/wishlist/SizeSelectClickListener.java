/*
 * Click listener for a wish list item's bag action that branches on whether a size has been
 * chosen. Without one it opens the size dialog; otherwise it adds the chosen size to the bag.
 */
package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.pdp.model.Variant;
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SizeSelectClickListener implements View.OnClickListener {
    /**
     * Set once at construction, so a given listener always takes the same branch.
     */
    public final boolean sizeNotSelected;
    public final ApiWishListItem item;
    public final WishListView wishlistView;
    public final WishListAdapter adapter;
    public final ApiWishListItem response;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.item, "$this_with");
        Intrinsics.checkNotNullParameter(this.wishlistView, "$wishlistView");
        Intrinsics.checkNotNullParameter(this.adapter, "this$0");
        Intrinsics.checkNotNullParameter(this.response, "$response");
        if (this.sizeNotSelected) {
            List<Variant> variants = this.item.getVariants();
            // With no variant list there is nothing to choose from, so the click does nothing.
            if (variants != null) {
                this.wishlistView.showSizeDialog(variants, this.item.getWishListItemId(), this.item.getWebProductId(), true);
            }
        } else {
            // The size key is converted to a String for addToBag, and a RemoveWishListItemDismiss
            // over the adapter and the response item is passed as the final argument.
            this.wishlistView.addToBag(this.item.getWebProductId(), String.valueOf(this.item.getSizeKey()), this.item.getWishListItemId(), new RemoveWishListItemDismiss(this.adapter, this.response));
        }
    }

    public SizeSelectClickListener(boolean sizeNotSelected, ApiWishListItem item, WishListView wishlistView, WishListAdapter adapter,
            ApiWishListItem response) {
        this.sizeNotSelected = sizeNotSelected;
        this.item = item;
        this.wishlistView = wishlistView;
        this.adapter = adapter;
        this.response = response;
    }
}
