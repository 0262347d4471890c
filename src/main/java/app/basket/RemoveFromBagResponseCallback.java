package app.basket;

import app.net.request.ResponseListener;

import app.tracking.TrackingManager;
import app.tracking.basket.TrackingParams;

import com.ixnevia.android.basket.model.Basket;
import com.ixnevia.android.basket.model.LineItem;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a remove-from-bag response: tracks the removal, stores the new basket, then reports it.
 */
public final class RemoveFromBagResponseCallback implements ResponseListener {
    public final Function2 callback;
    public final LineItem product;
    public final BasketManager presenter;
    public final TrackingParams trackingInterface;

    public RemoveFromBagResponseCallback(LineItem lineItem,
                                         TrackingParams trackingParams,
                                         BasketManager basketManager,
                                         Function2 function2) {
        this.product = lineItem;
        this.trackingInterface = trackingParams;
        this.presenter = basketManager;
        this.callback = function2;
    }

    public final void onResponse(Object obj) {
        LineItem lineItem = this.product;
        TrackingParams trackingParams = this.trackingInterface;
        BasketManager basketManager = this.presenter;
        Function2 function2 = this.callback;
        Basket basket = (Basket) obj;
        // trackingParams is not null-checked here, unlike the other captured values.
        Intrinsics.checkNotNullParameter(lineItem, "$product");
        Intrinsics.checkNotNullParameter(basketManager, "this$0");
        Intrinsics.checkNotNullParameter(function2, "$callback");
        Intrinsics.checkNotNullParameter(basket, "basket");
        // The removed line is tracked against the basket returned after removal, so the line is no
        // longer in that basket.
        TrackingManager.instance.trackRemoveFromBag(basket, lineItem, trackingParams);
        // The cached basket is replaced before the callback runs; the badge count is not updated
        // here.
        basketManager.setBasket(basket);
        // A null second argument marks success; ErrorWithNullCallback uses the opposite shape.
        function2.invoke(basket, (Object) null);
    }
}
