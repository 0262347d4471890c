/*
 * Routes a size tap on a listed product either to loading its sizes or to the size dialog, always
 * with false as the final argument.
 */
package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.plp.model.ListProduct;

public final class ProductSizeClickListenerPlain implements View.OnClickListener {
    public final ListProduct item;
    public final WishListView wishlistView;

    public ProductSizeClickListenerPlain(ListProduct item, WishListView wishlistView) {
        this.item = item;
        this.wishlistView = wishlistView;
    }

    @Override
    public final void onClick(View view) {
        // Sizes not loaded yet: fetch them first, otherwise open the size dialog directly
        if (item.getSizes().isEmpty()) {
            wishlistView.getSizes(item.getProductId(), item.getSizeKey(), false);
        } else {
            // The item's own sizes list goes straight to the dialog, and it is non-empty here
            // because the branch above handles the empty case.
            wishlistView.showPDPCallSizeDialog(item.getSizes(), item.getProductId(), item.getSizeKey(), false);
        }
    }
}
