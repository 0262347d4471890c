package app.wishlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.shop.wishlist.model.ApiWishListItem;
import com.ixnevia.android.tracking.model.ProductImpression;

import app.tracking.TrackingManager;
import app.tracking.TrackingSource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tracks a product click from the wishlist, with the holder's current binding position, then opens
 * the product page.
 */
public final class WishListItemClickListener implements View.OnClickListener {
    public final ApiWishListItem $item;
    public final WishListAdapter.ItemViewHolder $holder;
    public final WishListView $wishlistView;
    public final ApiWishListItem $withItem;

    @Override
    public final void onClick(View it) {
        ApiWishListItem $response = this.$item;
        RecyclerView.ViewHolder this$0 = this.$holder;
        WishListView $wishlistView = this.$wishlistView;
        ApiWishListItem $this_with = this.$withItem;
        Intrinsics.checkNotNullParameter($response, "$response");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($wishlistView, "$wishlistView");
        Intrinsics.checkNotNullParameter($this_with, "$this_with");
        // getBindingAdapterPosition() is read at click time, so it can be RecyclerView.NO_POSITION
        // if the item was removed.
        TrackingManager.instance.trackProductClick(new ProductImpression($response, this$0.getBindingAdapterPosition()),
                    TrackingSource.WISHLIST);
        $wishlistView.navigateToPDP($this_with.getWebProductId());
    }

    public WishListItemClickListener(ApiWishListItem apiWishListItem, WishListAdapter.ItemViewHolder itemViewHolder, WishListView wishListView,
            ApiWishListItem apiWishListItem2) {
        this.$item = apiWishListItem;
        this.$holder = itemViewHolder;
        this.$wishlistView = wishListView;
        this.$withItem = apiWishListItem2;
    }
}
