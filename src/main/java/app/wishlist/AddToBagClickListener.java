/*
 * Click listener for a wishlist item's add-to-bag action that passes the item's product id and
 * size key to the wishlist view's addToBag.
 */
package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.plp.model.ListProduct;

import kotlin.jvm.internal.Intrinsics;

public final class AddToBagClickListener implements View.OnClickListener {
    public final WishListView wishlistView;
    public final ListProduct item;
    public final WishlistSelectionAdapter adapter;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.wishlistView, "$wishlistView");
        Intrinsics.checkNotNullParameter(this.item, "$item");
        Intrinsics.checkNotNullParameter(this.adapter, "this$0");
        // The third argument is null, and a ConfirmRemoveLambda built from the adapter, the item
        // and the view is passed as the final argument.
        this.wishlistView.addToBag(this.item.getProductId(), this.item.getSizeKey(), null, new ConfirmRemoveLambda(this.adapter, this.item, this.wishlistView));
    }

    public AddToBagClickListener(WishListView wishlistView, ListProduct item, WishlistSelectionAdapter adapter) {
        this.wishlistView = wishlistView;
        this.item = item;
        this.adapter = adapter;
    }
}
