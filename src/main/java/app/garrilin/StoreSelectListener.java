/*
 * Click listener bound to one store row. On click it hands that store to the adapter's
 * onInfoClicked callback, which the adapter exposes as a field and this listener reads on each
 * click.
 */
package app.garrilin;

import android.view.View;

import com.ixnevia.android.stores.model.Store;

import kotlin.jvm.internal.Intrinsics;

public final class StoreSelectListener implements View.OnClickListener {
    public final StoreListAdapter host;
    public final Store store;

    public StoreSelectListener(final StoreListAdapter storeListAdapter, final Store store) {
        this.host = storeListAdapter;
        this.store = store;
    }

    @Override
    public final void onClick(final View view) {
        final StoreListAdapter obj = this.host;
        final Store store = this.store;
        Intrinsics.checkNotNullParameter(obj, "this$0");
        Intrinsics.checkNotNullParameter(store, "$store");
        // Passes the Store captured at construction, so the row's later rebinding does not change
        // which store is reported.
        obj.onInfoClicked.invoke(store);
    }
}
