/*
 * Reports the id of the store bound to this row to the adapter's store-selected callback when the
 * row is tapped.
 */
package app.checkstock;

import android.view.View;

import com.ixnevia.android.shop.checkstock.model.Store;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StoreSelectClickListener implements View.OnClickListener {
    public final StoreListAdapter owner;
    public final Store store;

    public StoreSelectClickListener(StoreListAdapter owner, Store store) {
        this.owner = owner;
        this.store = store;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time and null-checked, so an adapter with no selection callback ignores
        // the tap, unlike the store-details listener.
        Function1<String, Unit> onStoreSelected = owner.onStoreSelected;
        if (onStoreSelected != null) {
            onStoreSelected.invoke(store.getId());
        }
    }
}
