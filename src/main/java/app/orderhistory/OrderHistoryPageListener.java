package app.orderhistory;

import app.core.util.BooleanUtils;
import app.net.request.ResponseListener;
import com.ixnevia.android.orderhistory.model.OrderHistoryResponse;

/**
 * Handles a later page of order history: records the orders and reports them with the following
 * key.
 */
public final class OrderHistoryPageListener implements ResponseListener {
    public final OrderHistoryDataSource dataSource;
    public final d.v.g_2.f_2 params;
    public final d.v.g_2.a callback;

    public OrderHistoryPageListener(OrderHistoryDataSource dataSource, d.v.g_2.f_2 params, d.v.g_2.a callback) {
        this.dataSource = dataSource;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object obj) {
        OrderHistoryResponse response = (OrderHistoryResponse) obj;
        dataSource.onOrdersLoaded(response.getOrders());
        int totalPages = response.getTotalPages();
        // The requested page key is assumed to be a Number; another type fails the cast.
        Object key = params.a;
        // A next key is only given while more pages remain
        Integer nextKey = BooleanUtils.then(totalPages > ((Number) key).intValue(), new NextPageKey(params));
        callback.onResult(response.getOrders(), nextKey);
    }
}
