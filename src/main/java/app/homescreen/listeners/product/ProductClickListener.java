/*
 * Records a tap on a product in a homescreen product list as a tracking event. The listener keeps
 * the adapter, the product and the product's view holder. On a click it picks a TrackingSource
 * from the ordinal of the adapter's list type. It then sends a ProductImpression built from the
 * product and the holder's position.
 */
package app.homescreen.listeners.product;

import android.view.View;

import com.ixnevia.android.homescreen.model.HomescreenProduct;
import com.ixnevia.android.tracking.model.ProductImpression;

import app.tracking.TrackingManager;
import app.tracking.TrackingSource;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class ProductClickListener implements View.OnClickListener {
    public final ProductListAdapter.ProductViewHolder holder;
    public final HomescreenProduct product;
    public final ProductListAdapter adapter;

    public ProductClickListener(ProductListAdapter productListAdapter, HomescreenProduct homescreenProduct, ProductListAdapter.ProductViewHolder productViewHolder) {
        this.adapter = productListAdapter;
        this.product = homescreenProduct;
        this.holder = productViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TrackingSource trackingSource;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(product, "$product");
        Intrinsics.checkNotNullParameter(holder, "this$1");
        // the adapter's list type decides the tracking source
        int ordinal = adapter.getType().ordinal();
        // Ordinal 0 maps to NEW_IN, 1 to TRENDING and 2 to RECENT. Any other ordinal throws
        // NoWhenBranchMatchedException, so a new list type needs its own branch here.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                trackingSource = TrackingSource.RECENT;
            } else {
                trackingSource = TrackingSource.TRENDING;
            }
        } else {
            trackingSource = TrackingSource.NEW_IN;
        }
        // The position is read from the holder at click time rather than stored, so it matches the
        // holder's binding when the tap happens.
        TrackingManager.INSTANCE.trackProductClick(new ProductImpression(product, holder.getBindingAdapterPosition()), trackingSource);
    }
}
