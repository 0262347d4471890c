package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.plp.model.ListProduct;

import kotlin.jvm.internal.Intrinsics;

public final class AddToBagClickListener implements View.OnClickListener {
    public final WishListView $wishlistView;
    public final ListProduct $item;
    public final WishlistSelectionAdapter this$0;

    @Override
    public final void onClick(View $noName_0) {
        WishListView $wishlistView = this.$wishlistView;
        ListProduct $item = this.$item;
        WishlistSelectionAdapter this$0 = this.this$0;
        Intrinsics.checkNotNullParameter($wishlistView, "$wishlistView");
        Intrinsics.checkNotNullParameter($item, "$item");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        $wishlistView.addToBag($item.getProductId(), $item.getSizeKey(), null, new ConfirmRemoveLambda(this$0, $item, $wishlistView));
    }

    public AddToBagClickListener(WishListView wishListView, ListProduct listProduct, WishlistSelectionAdapter localWishListAdapter) {
        this.$wishlistView = wishListView;
        this.$item = listProduct;
        this.this$0 = localWishListAdapter;
    }
}
