/*
 * On a tap on a recently viewed product, records a product click with TrackingManager under the
 * RECENT source, then passes the product id to the adapter's callback if one is set.
 */
package app.recentlyviewed;

import android.view.View;

import com.ixnevia.android.shop.plp.model.ListProduct;
import com.ixnevia.android.tracking.model.ProductImpression;

import app.tracking.TrackingManager;
import app.tracking.TrackingSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecentlyViewedProductClickListener implements View.OnClickListener {
	public final ListProduct item;
	public final RecentlyViewedAdapter.RecentlyViewedHolder holder;
	public final RecentlyViewedAdapter parent;

	public RecentlyViewedProductClickListener(
		ListProduct listProduct, RecentlyViewedAdapter.RecentlyViewedHolder
			recentlyViewedHolder, RecentlyViewedAdapter
			recentlyViewedAdapter
	) {
		this.item = listProduct;
		this.holder = recentlyViewedHolder;
		this.parent = recentlyViewedAdapter;
	}

	@Override
	public final void onClick(View it) {
		// The position is read at click time, so the impression reflects the item's current slot
		// in the list.
		TrackingManager.INSTANCE.trackProductClick(
				new ProductImpression(item, holder.getBindingAdapterPosition()), TrackingSource.RECENT);
		// The callback is read from the adapter on each click and may be null, in which case only
		// the tracking happens.
		Function1<String, Unit> callback = parent.getCallback();
		if (callback != null) {
			callback.invoke(item.getProductId());
		}
	}
}
