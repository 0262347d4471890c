package app.orderhistory;

import app.core.util.BooleanUtils;
import app.net.request.ResponseListener;
import app.ugc.LoadState;
import com.ixnevia.android.orderhistory.model.OrderHistoryResponse;

/**
 * Handles the first page of order history: records orders, reports them, then marks the initial
 * load DONE.
 */
public final class OrderHistoryLoadListener implements ResponseListener {
    public final OrderHistoryDataSource dataSource;
    public final d.v.g_2.c_2 callback;

    public OrderHistoryLoadListener(OrderHistoryDataSource dataSource, d.v.g_2.c_2 callback) {
        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object obj) {
        OrderHistoryResponse response = (OrderHistoryResponse) obj;
        dataSource.onOrdersLoaded(response.getOrders());
        // A single page gives a null next key, so no further load is asked for.
        Integer nextKey = BooleanUtils.then(response.getTotalPages() > 1, InitialNextPageKey.INSTANCE);
        // The previous key is null because the first page has nothing before it.
        callback.onResult(response.getOrders(), null, nextKey);
        // DONE is posted only after the callback has the data.
        dataSource.getInitialLoad().postValue(LoadState.DONE);
    }
}
