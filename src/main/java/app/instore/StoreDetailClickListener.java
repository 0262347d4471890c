/*
 * Store detail click handler that builds a GOTO_STORE action carrying the captured store's id and
 * asks the activity to perform it.
 */
package app.instore;

import android.view.View;

import app.DeepLinkHandler;

import com.ixnevia.android.instore.InStoreStoreActivity;
import com.ixnevia.android.stores.model.Store;

public final class StoreDetailClickListener implements View.OnClickListener {
    public final InStoreStoreActivity activity;
    public final Store store;

    public StoreDetailClickListener(InStoreStoreActivity activity, Store store) {
        this.activity = activity;
        this.store = store;
    }

    @Override
    public final void onClick(View v) {
        activity.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_STORE", store.getStoreId()));
    }

}
