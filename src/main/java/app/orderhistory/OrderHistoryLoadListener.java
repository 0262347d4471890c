/*
 * Handles the first page of order history: the orders go to the data source and to the paging
 * callback, then the initial load state is posted as DONE.
 */
package app.orderhistory;

import com.cyrolor.framework.nnbase.extensions.BooleanUtils;
import app.net.request.ResponseListener;
import app.ugc.LoadState;
import com.ixnevia.android.orderhistory.model.OrderHistoryResponse;

public final class OrderHistoryLoadListener implements ResponseListener {
    public final OrderHistoryDataSource dataSource;
    public final androidx.paging.PageKeyedDataSource.LoadInitialCallback callback;

    public OrderHistoryLoadListener(OrderHistoryDataSource dataSource, androidx.paging.PageKeyedDataSource.LoadInitialCallback callback) {
        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object successResponse) {
        OrderHistoryResponse response = (OrderHistoryResponse) successResponse;
        dataSource.onOrdersLoaded(response.getOrders());
        // A next key is produced only when the response reports more than one page; for example,
        // totalPages 1 yields no next page, while 3 yields the key from ConstantTwoProvider.
        Integer nextKey = BooleanUtils.then(response.getTotalPages() > 1, ConstantTwoProvider.INSTANCE);
        // The previous key is null because nothing precedes the initial page.
        callback.onResult(response.getOrders(), null, nextKey);
        // DONE is posted only after the callback has received the page.
        dataSource.getInitialLoad().postValue(LoadState.DONE);
    }
}
