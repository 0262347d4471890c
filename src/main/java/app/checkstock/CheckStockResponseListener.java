/*
 * Sorts the stores from a stock response with StoreDistanceComparator, gives the sorted list to
 * the presenter's view as its local stores, then hides the loader.
 */
package app.checkstock;

import com.ixnevia.android.shop.checkstock.model.CheckStockResponse;

import app.net.request.ResponseListener;

import kotlin.collections.CollectionsKt;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class CheckStockResponseListener implements ResponseListener {
    public final CheckStockPresenter presenter;

    @Override
    public final void onResponse(final Object response) {
        CheckStockResponse stockResponse = (CheckStockResponse) response;
        CheckStockView view = presenter.getView();
        if (view != null) {
            // Kotlin's sortedWith returns a new sorted list, so the response's own store list
            // keeps its original order.
            view.setLocalStores(CollectionsKt.sortedWith(stockResponse.getStores(), new StoreDistanceComparator<>()));
        }
        // As on the error path, the loader is hidden only while a view is attached.
        CheckStockView loaderView = presenter.getView();
        if (loaderView != null) {
            loaderView.hideLoader();
        }
    }
}
