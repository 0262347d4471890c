/*
 * After a default preference is saved, marks defaults enabled in the shared store, then finishes
 * by delivery type: delivery reports success at once, while collection first sets a collection
 * point.
 */
package app.checkout.preferences;

import app.checkout.listeners.DeliveryTypeAdapter.DeliveryType;
import app.net.request.ResponseListener;

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultCollectionPointListener implements ResponseListener {
    public final String type;
    public final Function2 callback;

    public DefaultCollectionPointListener(String type, Function2 callback) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        CheckoutStore store = CheckoutStore.INSTANCE;
        store.getData().setDefaultEnabled(true);
        // areEqual tolerates a null type; any type other than the delivery value, including null,
        // takes the collection branch.
        if (Intrinsics.areEqual(type, DeliveryType.DELIVERY.apiValue())) {
            callback.invoke(Boolean.TRUE, "");
        } else {
            // For collection, the first known collection point becomes the preferred one
            CollectionStoresInfo info = CollectionsKt.firstOrNull(store.getData().getDistinctCollectionPoints());
            Unit result;
            if (info == null) {
                result = null;
            } else {
                // In this branch the callback is not called directly; it is passed to the two
                // adapters given to the setCollectionPoint request.
                CheckoutPreferencesRepository.INSTANCE.setCollectionPoint(info.getId(), new SuccessCallbackAdapter(callback), new FailureCallbackAdapter(callback));
                result = Unit.INSTANCE;
            }
            // result is null only when no collection point is cached, and then success is reported
            // with an empty string.
            if (result == null) {
                callback.invoke(Boolean.TRUE, "");
            }
        }
    }
}
