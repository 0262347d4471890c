/*
 * Click listener for a product's wishlist icon. It reports the product to the wishlist callback,
 * flips a shared in-wishlist flag and swaps the icon to match the new state.
 */
package app.plp.adapters;

import android.view.View;
import android.widget.ImageView;

import com.ixnevia.android.R;
import com.ixnevia.android.shop.plp.model.ListProduct;

import com.cyrolor.framework.nnbase.extensions.BooleanUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class WishlistToggleClickListener implements View.OnClickListener {
    public final Function1 wishlistCallback;
    public final ListProduct product;
    /**
     * Mutable flag box shared with the code that built the listener, so each click sees the flip
     * made by the previous one.
     */
    public final Ref.BooleanRef itemInWishlist;
    public final ImageView itemView;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.wishlistCallback, "$wishlistCallback");
        Intrinsics.checkNotNullParameter(this.product, "$product");
        Intrinsics.checkNotNullParameter(this.itemInWishlist, "$itemInWishlist");
        Intrinsics.checkNotNullParameter(this.itemView, "$this_apply");
        this.wishlistCallback.invoke(this.product);
        // The flag flips after the callback, so clicks alternate: false becomes true and shows the
        // full icon, and the next click turns it back to false.
        this.itemInWishlist.element = !this.itemInWishlist.element;
        // no icon is supplied when the item is no longer in the wishlist
        Integer iconRes = BooleanUtils.then(this.itemInWishlist.element, ShopWishlistFullIconSupplier.INSTANCE);
        // A null from BooleanUtils.then falls back to the empty wishlist icon.
        this.itemView.setImageResource(iconRes == null ? R.drawable.icn_wishlist_empty_shop : iconRes.intValue());
    }

    public WishlistToggleClickListener(Function1 wishlistCallback, ListProduct product, Ref.BooleanRef itemInWishlist,
            ImageView itemView) {
        this.wishlistCallback = wishlistCallback;
        this.product = product;
        this.itemInWishlist = itemInWishlist;
        this.itemView = itemView;
    }
}
