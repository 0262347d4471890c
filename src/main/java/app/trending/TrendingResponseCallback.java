/*
 * Singleton response listener for the trending fetch. It replaces the contents of
 * TrendingTracker's shared product list with the response's products, posts an update event on the
 * default EventBus, and then clears fetchStarted so another fetch may begin.
 */
package app.trending;

import com.ixnevia.android.shop.trending.model.TrendingProduct;
import com.ixnevia.android.shop.trending.model.TrendingResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.net.request.ResponseListener;

import kotlin.jvm.internal.Intrinsics;

public final class TrendingResponseCallback implements ResponseListener {
    public static final TrendingResponseCallback INSTANCE = new TrendingResponseCallback();

    @Override
    public final void onResponse(Object response) {
        TrendingResponse trendingResponse = (TrendingResponse) response;
        Intrinsics.checkNotNullParameter(trendingResponse, "it");
        List<TrendingProduct> list = TrendingTracker.trendingProducts;
        // The list is emptied and refilled in place, so any holder of the same list object sees
        // the new products.
        list.clear();
        list.addAll(trendingResponse.getTrending());
        EventBus.getDefault().post(new TrendingTracker.TrendingEmptyHolder());
        TrendingTracker.fetchStarted = false;
    }
}
