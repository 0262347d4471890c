/*
 * Store-row click handler that passes the row's store id to the adapter's store click callback. If
 * no callback is set, the click does nothing.
 */
package app.instore;

import android.view.View;

import com.ixnevia.android.stores.model.Store;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StoreClickListener implements View.OnClickListener {
    public final StoreListAdapter host;
    public final Store store;

    public StoreClickListener(StoreListAdapter host, Store store) {
        this.host = host;
        this.store = store;
    }

    @Override
    public final void onClick(View v) {
        // The callback is fetched on each click, so one set after the row was bound still takes
        // effect.
        Function1<String, Unit> storeClickCallback = host.getStoreClickCallback();
        if (storeClickCallback != null) {
            storeClickCallback.invoke(store.getStoreId());
        }
    }

}
