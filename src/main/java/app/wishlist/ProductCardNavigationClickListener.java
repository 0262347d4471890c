/*
 * Reports a product click from the wishlist to tracking and then navigates to the product detail
 * page, the same steps as ProductCardClickListener.
 */
package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.plp.model.ListProduct;
import com.ixnevia.android.tracking.model.ProductImpression;

import app.tracking.TrackingManager;
import app.tracking.TrackingSource;

public final class ProductCardNavigationClickListener implements View.OnClickListener {
    public final ListProduct item;
    public final WishlistSelectionAdapter.WishlistViewHolder viewHolder;
    public final WishListView wishlistView;

    public ProductCardNavigationClickListener(ListProduct item, WishlistSelectionAdapter.WishlistViewHolder viewHolder, WishListView wishlistView) {
        this.item = item;
        this.viewHolder = viewHolder;
        this.wishlistView = wishlistView;
    }

    @Override
    public final void onClick(View view) {
        // The impression pairs the item with the position read from the view holder when clicked,
        // so it reflects any inserts or removals made after the row was bound.
        TrackingManager.INSTANCE.trackProductClick(new ProductImpression(item, viewHolder.getBindingAdapterPosition()),
                TrackingSource.WISHLIST);
        wishlistView.navigateToPDP(item.getProductId());
    }
}
