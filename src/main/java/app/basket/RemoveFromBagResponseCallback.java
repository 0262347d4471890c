/*
 * Handles the reply to removing a line from the bag. It tracks the removal with the captured
 * product and tracking parameters, stores the returned basket in the captured manager, then calls
 * the callback with the basket and null.
 */
package app.basket;

import app.net.request.ResponseListener;

import app.tracking.TrackingManager;
import app.tracking.basket.TrackingParams;

import com.ixnevia.android.basket.model.Basket;
import com.ixnevia.android.basket.model.LineItem;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveFromBagResponseCallback implements ResponseListener {
    public final Function2 callback;
    public final LineItem product;
    public final BasketManager basketManager;
    public final TrackingParams trackingInterface;

    public RemoveFromBagResponseCallback(LineItem product,
                                         TrackingParams trackingInterface,
                                         BasketManager basketManager,
                                         Function2 callback) {
        this.product = product;
        this.trackingInterface = trackingInterface;
        this.basketManager = basketManager;
        this.callback = callback;
    }

    public final void onResponse(Object response) {
        Basket basket = (Basket) response;
        // trackingInterface is not null-checked here, unlike the other captured values.
        Intrinsics.checkNotNullParameter(this.product, "$product");
        Intrinsics.checkNotNullParameter(this.basketManager, "this$0");
        Intrinsics.checkNotNullParameter(this.callback, "$callback");
        Intrinsics.checkNotNullParameter(basket, "basket");
        TrackingManager.instance.trackRemoveFromBag(basket, this.product, this.trackingInterface);
        // The basket is stored before the callback, so the callback sees the manager already
        // holding the basket without the removed item.
        this.basketManager.setBasket(basket);
        // The null second argument is the opposite of ErrorWithNullCallback, which sends null and
        // the throwable.
        this.callback.invoke(basket, (Object) null);
    }
}
