/*
 * Handles a fetched basket. It records a basket tracking event, pushes the total quantity into the
 * badge count, stores the basket in the shared manager, then passes it on to an optional callback.
 */
package app.basket;

import app.net.request.ResponseListener;

import app.tracking.TrackingManager;

import com.ixnevia.android.basket.model.Basket;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BasketTrackingResponseCallback implements ResponseListener {
    public final Function1 callback;

    public BasketTrackingResponseCallback(Function1 callback) {
        this.callback = callback;
    }

    public final void onResponse(Object response) {
        Basket basket = (Basket) response;
        Intrinsics.checkNotNullParameter(basket, "it");
        TrackingManager.instance.trackBasket(basket);
        BasketManager instance = BasketManager.instance;
        // The count and the stored basket are updated before the callback, so code in the callback
        // that reads BasketManager already sees this basket.
        instance.updateBasketCount(basket.getTotalQuantity());
        instance.setBasket(basket);
        // A null callback is allowed, and then the response only updates tracking and shared
        // state.
        if (this.callback != null) {
            this.callback.invoke(basket);
        }
    }
}
