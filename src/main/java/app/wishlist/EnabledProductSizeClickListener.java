/*
 * Handles a tap on a listed product's size control by asking the wishlist view for size selection,
 * with the last argument fixed to true.
 */
package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.plp.model.ListProduct;

public final class EnabledProductSizeClickListener implements View.OnClickListener {
    public final ListProduct item;
    public final WishListView wishlistView;

    public EnabledProductSizeClickListener(ListProduct item, WishListView wishlistView) {
        this.item = item;
        this.wishlistView = wishlistView;
    }

    @Override
    public final void onClick(View view) {
        // Sizes not loaded yet: fetch them first, otherwise open the size dialog directly
        if (item.getSizes().isEmpty()) {
            wishlistView.getSizes(item.getProductId(), item.getSizeKey(), true);
        } else {
            // Both branches use the same product id and size key, so whether sizes are already on
            // the item is the only thing that decides between loading and showing.
            wishlistView.showPDPCallSizeDialog(item.getSizes(), item.getProductId(), item.getSizeKey(), true);
        }
    }
}
