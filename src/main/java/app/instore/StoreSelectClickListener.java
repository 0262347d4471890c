/*
 * Select-button handler for a store row that passes the row's store id to the adapter's select
 * callback, separate from the row's own store click callback.
 */
package app.instore;

import android.view.View;

import com.ixnevia.android.stores.model.Store;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StoreSelectClickListener implements View.OnClickListener {
    public final StoreListAdapter host;
    public final Store store;

    public StoreSelectClickListener(StoreListAdapter host, Store store) {
        this.host = host;
        this.store = store;
    }

    @Override
    public final void onClick(View v) {
        // Looked up at click time; while no select callback is set, the click is ignored.
        Function1<String, Unit> selectClickCallback = host.getSelectClickCallback();
        if (selectClickCallback != null) {
            selectClickCallback.invoke(store.getStoreId());
        }
    }

}
