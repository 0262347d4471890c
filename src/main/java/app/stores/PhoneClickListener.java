/*
 * Opens the phone dialer for a store on click through the shared DirectionsLauncher, using the
 * hosting activity.
 */
package app.stores;

import android.view.View;

import com.ixnevia.android.stores.SelectedStoresActivity;
import com.ixnevia.android.stores.model.Store;

public final class PhoneClickListener implements View.OnClickListener {
    public final SelectedStoresActivity activity;
    public final Store store;

    @Override
    public final void onClick(View view) {
        // The phone value goes through String.valueOf, so whatever type getPhone returns reaches
        // the dialer as text.
        DirectionsLauncher.instance.openDialer(activity, String.valueOf(store.getPhone()));
    }

    public PhoneClickListener(SelectedStoresActivity activity, Store store) {
        this.activity = activity;
        this.store = store;
    }
}
