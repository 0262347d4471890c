/*
 * Opens size selection for a listed product from a tap, passing false as the last argument to both
 * view calls.
 */
package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.plp.model.ListProduct;

public final class ProductSizeClickListener implements View.OnClickListener {
    public final ListProduct item;
    public final WishListView wishlistView;

    public ProductSizeClickListener(ListProduct item, WishListView wishlistView) {
        this.item = item;
        this.wishlistView = wishlistView;
    }

    @Override
    public final void onClick(View view) {
        // Sizes not loaded yet: fetch them first, otherwise open the size dialog directly
        if (item.getSizes().isEmpty()) {
            // Both branches pass the same product id, size key and false flag, so only whether
            // sizes are already on the item decides between loading and showing.
            wishlistView.getSizes(item.getProductId(), item.getSizeKey(), false);
        } else {
            wishlistView.showPDPCallSizeDialog(item.getSizes(), item.getProductId(), item.getSizeKey(), false);
        }
    }
}
