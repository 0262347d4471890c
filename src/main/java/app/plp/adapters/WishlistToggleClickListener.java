package app.plp.adapters;

import android.view.View;
import android.widget.ImageView;

import com.ixnevia.android.R;
import com.ixnevia.android.shop.plp.model.ListProduct;

import com.cyrolor.framework.nnbase.extensions.BooleanUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Wishlist heart on a list tile: reports the product, then flips the shared in-wishlist flag and
 * redraws the icon to match.
 */
public final class WishlistToggleClickListener implements View.OnClickListener {
    public final Function1 $wishlistCallback;
    public final ListProduct $product;
    public final Ref.BooleanRef $itemInWishlist;
    public final ImageView $itemView;

    @Override
    public final void onClick(View $noName_0) {
        Function1 $wishlistCallback = this.$wishlistCallback;
        ListProduct $product = this.$product;
        Ref.BooleanRef $itemInWishlist = this.$itemInWishlist;
        ImageView $this_apply = this.$itemView;
        Intrinsics.checkNotNullParameter($wishlistCallback, "$wishlistCallback");
        Intrinsics.checkNotNullParameter($product, "$product");
        Intrinsics.checkNotNullParameter($itemInWishlist, "$itemInWishlist");
        Intrinsics.checkNotNullParameter($this_apply, "$this_apply");
        $wishlistCallback.invoke($product);
        // The flag is a shared Ref, so the flip is seen by every other holder of it.
        $itemInWishlist.element = !$itemInWishlist.element;
        // no icon is supplied when the item is no longer in the wishlist
        Integer iconRes = BooleanUtils.then($itemInWishlist.element, ShopWishlistFullIconSupplier.INSTANCE);
        // Empty icon is the fallback whenever no full icon was supplied, i.e. when the flag is now
        // false.
        $this_apply.setImageResource(iconRes == null ? R.drawable.icn_wishlist_empty_shop : iconRes.intValue());
    }

    public WishlistToggleClickListener(Function1 function1, ListProduct listProduct, Ref.BooleanRef booleanRef,
            ImageView imageView) {
        this.$wishlistCallback = function1;
        this.$product = listProduct;
        this.$itemInWishlist = booleanRef;
        this.$itemView = imageView;
    }
}
