package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.pdp.model.Variant;
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * With the flag set, shows the size dialog for the item; otherwise adds the stored size straight
 * to the bag.
 */
public final class SizeSelectClickListener implements View.OnClickListener {
    public final boolean $selected;
    public final ApiWishListItem $item;
    public final WishListView $wishlistView;
    public final WishListAdapter this$0;
    public final ApiWishListItem $response;

    @Override
    public final void onClick(View $noName_0) {
        boolean $selected = this.$selected;
        ApiWishListItem $this_with = this.$item;
        WishListView $wishlistView = this.$wishlistView;
        WishListAdapter this$0 = this.this$0;
        ApiWishListItem $response = this.$response;
        Intrinsics.checkNotNullParameter($this_with, "$this_with");
        Intrinsics.checkNotNullParameter($wishlistView, "$wishlistView");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($response, "$response");
        if ($selected) {
            List<Variant> variants = $this_with.getVariants();
            // With no variants the click does nothing.
            if (variants != null) {
                $wishlistView.showSizeDialog(variants, $this_with.getWishListItemId(), $this_with.getWebProductId(), true);
            }
        } else {
            // String.valueOf turns a null size key into "null".
            $wishlistView.addToBag($this_with.getWebProductId(), String.valueOf($this_with.getSizeKey()), $this_with.getWishListItemId(), new RemoveWishListItemDismiss(this$0, $response));
        }
    }

    public SizeSelectClickListener(boolean z, ApiWishListItem apiWishListItem, WishListView wishListView, WishListAdapter wishListAdapter,
            ApiWishListItem apiWishListItem2) {
        this.$selected = z;
        this.$item = apiWishListItem;
        this.$wishlistView = wishListView;
        this.this$0 = wishListAdapter;
        this.$response = apiWishListItem2;
    }
}
