/*
 * Handles a tap on one trending product. It records a product click for tracking. It stores the
 * tapped position as the clicked position, asks the adapter to partially rebind both neighbouring
 * rows, and reports the product id to the click callback. Then it resets this row's text slide and
 * cancels its animation.
 */
package app.trending2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ViewIds;
import app.tracking.TrackingManager;
import app.tracking.TrackingSource;

import com.ixnevia.android.tracking.model.ProductImpression;
import com.ixnevia.android.trendinghub.TrendingFragment;
import com.ixnevia.android.trendinghub.model.TrendingHubProduct;

import kotlin.jvm.internal.Intrinsics;

public final class TrendingProductClickListener implements View.OnClickListener {
    public final TrendingHubProduct product;
    public final TrendingFragment.TrendingViewHolder holder;
    public final TrendingFragment.TrendingWishlistCallback owner;
    public final int position;
    public final TrendingFragment parentFragment;

    public TrendingProductClickListener(TrendingHubProduct trendingHubProduct,
                                        TrendingFragment.TrendingViewHolder trendingViewHolder,
                                        TrendingFragment.TrendingWishlistCallback adapter,
                                        int position,
                                        TrendingFragment trendingFragment) {
        this.product = trendingHubProduct;
        this.holder = trendingViewHolder;
        this.owner = adapter;
        this.position = position;
        this.parentFragment = trendingFragment;
    }

    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(product, "$item");
        Intrinsics.checkNotNullParameter(holder, "$this_with");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(parentFragment, "this$1");
        // The tracked impression uses the holder's adapter position at click time, while the
        // highlight below uses the position captured when the listener was built. The two can
        // differ after the list changes.
        TrackingManager.instance.trackProductClick(new ProductImpression(product, holder.getBindingAdapterPosition()), TrackingSource.TRENDING);
        owner.setClickedPosition(position);
        // Passing a payload (TRUE) lets the adapter do a partial rebind of the rows just before
        // and just after the tapped one, instead of a full rebind.
        parentFragment.getAdapter().notifyItemChanged(position - 1, Boolean.TRUE);
        parentFragment.getAdapter().notifyItemChanged(position + 1, Boolean.TRUE);
        // Callback order matters here: the neighbours are already marked for update before the
        // click is reported.
        owner.onProductClick.invoke(product.getProductId());
        ((ConstraintLayout) holder.itemView.findViewById(ViewIds.trending_text_layout)).setTranslationX(0.0f);
        holder.getSlideAnimator().cancel();
    }
}
