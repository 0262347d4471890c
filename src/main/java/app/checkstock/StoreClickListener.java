/*
 * Passes the id of the store bound to this row to the adapter's store-details callback when the
 * row is tapped.
 */
package app.checkstock;

import android.view.View;

import com.ixnevia.android.shop.checkstock.model.Store;

public final class StoreClickListener implements View.OnClickListener {
    public final StoreListAdapter owner;
    public final Store store;

    public StoreClickListener(StoreListAdapter owner, Store store) {
        this.owner = owner;
        this.store = store;
    }

    @Override
    public final void onClick(View view) {
        // There is no null check, so onStoreDetailsClick must be set before a click.
        owner.onStoreDetailsClick.invoke(store.getId());
    }
}
