/*
 * Adds previously used collection points from the response to the shared store and returns the
 * store's distinct collection points to the callback.
 */
package app.checkout.preferences;

import app.net.request.ResponseListener;

import com.ixnevia.android.account.checkoutpreferences.model.UsedCollectionPoints;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class UsedCollectionPointsListener implements ResponseListener {
    public final Function1 callback;

    public UsedCollectionPointsListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        UsedCollectionPoints points = (UsedCollectionPoints) response;
        // Stores come before pick-up points, and the merged list is appended to the cached one;
        // nothing is cleared first, so a repeated response adds its entries again.
        CheckoutStore store = CheckoutStore.INSTANCE;
        // Stores and pick-up points are merged into one list of collection points
        store.getData().getCollectionPoints()
                .addAll(CollectionsKt.plus(points.getCollectionData().getCollectionPoints().getStores(),
                points.getCollectionData().getPickUpPoints().getStores()));
        callback.invoke(store.getData().getDistinctCollectionPoints());
    }
}
