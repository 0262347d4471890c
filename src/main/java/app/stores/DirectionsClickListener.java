/*
 * Starts directions to a store on click by building a map coordinate from the store's latitude and
 * longitude and handing it, with the hosting activity, to the shared DirectionsLauncher.
 */
package app.stores;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.ixnevia.android.stores.SelectedStoresActivity;
import com.ixnevia.android.stores.model.Store;

public final class DirectionsClickListener implements View.OnClickListener {
    public final SelectedStoresActivity activity;
    public final Store store;

    @Override
    public final void onClick(View view) {
        // Coordinates are read from the store at click time, not when the listener is created.
        DirectionsLauncher.instance.launchDirections(activity, new LatLng(store.getLat(), store.getLng()));
    }

    public DirectionsClickListener(SelectedStoresActivity activity, Store store) {
        this.activity = activity;
        this.store = store;
    }
}
