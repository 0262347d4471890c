/*
 * Click listener for a wish list row that records a product click for tracking and then opens the
 * product detail page for the item.
 */
package app.wishlist;

import android.view.View;


import com.ixnevia.android.shop.wishlist.model.ApiWishListItem;
import com.ixnevia.android.tracking.model.ProductImpression;

import app.tracking.TrackingManager;
import app.tracking.TrackingSource;

import kotlin.jvm.internal.Intrinsics;

public final class WishListItemClickListener implements View.OnClickListener {
    public final ApiWishListItem item;
    public final WishListAdapter.ItemViewHolder holder;
    public final WishListView wishlistView;
    public final ApiWishListItem withItem;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.item, "$response");
        Intrinsics.checkNotNullParameter(this.holder, "this$0");
        Intrinsics.checkNotNullParameter(this.wishlistView, "$wishlistView");
        Intrinsics.checkNotNullParameter(this.withItem, "$this_with");
        // Tracking uses the item and the holder's binding position read at click time; if the
        // holder is no longer bound, RecyclerView reports NO_POSITION (-1).
        TrackingManager.instance.trackProductClick(new ProductImpression(this.item, this.holder.getBindingAdapterPosition()),
                    TrackingSource.WISHLIST);
        // Navigation uses the web product id of the separate withItem field and runs only after
        // tracking.
        this.wishlistView.navigateToPDP(this.withItem.getWebProductId());
    }

    public WishListItemClickListener(ApiWishListItem item, WishListAdapter.ItemViewHolder holder, WishListView wishlistView,
            ApiWishListItem withItem) {
        this.item = item;
        this.holder = holder;
        this.wishlistView = wishlistView;
        this.withItem = withItem;
    }
}
