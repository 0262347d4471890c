/*
 * Reports a click on a store list item by invoking the adapter's list click callback with that
 * store's id; the callback is fetched at click time, so replacing it on the adapter affects
 * existing items.
 */
package app.stores.map.info;

import android.view.View;

import com.ixnevia.android.stores.model.Store;

public final class StoreItemClickListener implements View.OnClickListener {
    public final StoreListAdapter adapter;
    public final Store store;

    @Override
    public final void onClick(View view) {
        adapter.getListClickCallback().invoke(store.getStoreId());
    }

    public StoreItemClickListener(StoreListAdapter adapter, Store store) {
        this.adapter = adapter;
        this.store = store;
    }
}
