/*
 * Shows the quantity from a single-store stock response against the store id captured when the
 * listener was made, if the presenter still has a view.
 */
package app.checkstock;

import com.ixnevia.android.shop.checkstock.model.StoreCheckStock;

import app.net.request.ResponseListener;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class StockResponseListener implements ResponseListener {
    public final CheckStockPresenter presenter;
    /**
     * Tells the view which store the quantity belongs to; the response itself is read only for its
     * quantity.
     */
    public final String storeId;

    @Override
    public final void onResponse(final Object response) {
        StoreCheckStock storeStock = (StoreCheckStock) response;
        CheckStockView view = presenter.getView();
        if (view != null) {
            view.showStock(storeId, storeStock.getQuantity());
        }
    }
}
