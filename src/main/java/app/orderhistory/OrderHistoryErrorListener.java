/*
 * Reports a failed order history request by posting ERROR to the data source's initial load state;
 * the throwable itself is not inspected.
 */
package app.orderhistory;

import app.net.request.ErrorListener;
import app.ugc.LoadState;

public final class OrderHistoryErrorListener implements ErrorListener {
    public final OrderHistoryDataSource dataSource;

    public OrderHistoryErrorListener(OrderHistoryDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        dataSource.getInitialLoad().postValue(LoadState.ERROR);
    }
}
