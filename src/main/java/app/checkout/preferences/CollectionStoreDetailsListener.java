/*
 * Adds a fetched store's details to the cached collection points and passes that same store detail
 * on to the callback.
 */
package app.checkout.preferences;

import app.net.request.ResponseListener;

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreDetails;

import kotlin.jvm.functions.Function1;

public final class CollectionStoreDetailsListener implements ResponseListener {
    public final Function1 callback;

    public CollectionStoreDetailsListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        CollectionStoreDetails details = (CollectionStoreDetails) response;
        // Index 0 puts the new store ahead of those already cached; for example, [A, B] becomes
        // [new, A, B].
        CheckoutStore.INSTANCE.getData().getCollectionPoints().add(0, details.getData().getStoreDetail());
        callback.invoke(details.getData().getStoreDetail());
    }
}
