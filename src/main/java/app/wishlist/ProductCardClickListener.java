/*
 * Handles a tap on a product card: it records a product click from the wishlist source for
 * tracking, then opens the product detail page for the item's id.
 */
package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.plp.model.ListProduct;
import com.ixnevia.android.tracking.model.ProductImpression;

import app.tracking.TrackingManager;
import app.tracking.TrackingSource;

public final class ProductCardClickListener implements View.OnClickListener {
    public final ListProduct item;
    public final WishlistSelectionAdapter.WishlistViewHolder viewHolder;
    public final WishListView wishlistView;

    public ProductCardClickListener(ListProduct item, WishlistSelectionAdapter.WishlistViewHolder viewHolder, WishListView wishlistView) {
        this.item = item;
        this.viewHolder = viewHolder;
        this.wishlistView = wishlistView;
    }

    @Override
    public final void onClick(View view) {
        // getBindingAdapterPosition is read at click time rather than bind time, so the tracked
        // position follows rows that have shifted; tracking runs before navigation.
        TrackingManager.INSTANCE.trackProductClick(new ProductImpression(item, viewHolder.getBindingAdapterPosition()),
                TrackingSource.WISHLIST);
        wishlistView.navigateToPDP(item.getProductId());
    }
}
