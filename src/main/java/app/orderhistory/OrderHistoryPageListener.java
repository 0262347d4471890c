package app.orderhistory;

import com.cyrolor.framework.nnbase.extensions.BooleanUtils;
import app.net.request.ResponseListener;
import com.ixnevia.android.orderhistory.model.OrderHistoryResponse;

/**
 * Handles a later page of order history: records the orders and reports them with the following
 * key.
 */
public final class OrderHistoryPageListener implements ResponseListener {
    public final OrderHistoryDataSource dataSource;
    public final androidx.paging.PageKeyedDataSource.LoadParams params;
    public final androidx.paging.PageKeyedDataSource.LoadCallback callback;

    public OrderHistoryPageListener(OrderHistoryDataSource dataSource, androidx.paging.PageKeyedDataSource.LoadParams params, androidx.paging.PageKeyedDataSource.LoadCallback callback) {
        this.dataSource = dataSource;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object successResponse) {
        OrderHistoryResponse response = (OrderHistoryResponse) successResponse;
        dataSource.onOrdersLoaded(response.getOrders());
        int totalPages = response.getTotalPages();
        // The requested page key is assumed to be a Number; another type fails the cast.
        // A next key is only given while more pages remain
        Integer nextKey = BooleanUtils.then(totalPages > ((Number) params.key).intValue(), new NextPageNumber(params));
        callback.onResult(response.getOrders(), nextKey);
    }
}
