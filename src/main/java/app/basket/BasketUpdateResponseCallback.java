package app.basket;

import app.net.request.ResponseListener;

import app.tracking.TrackingManager;
import app.tracking.basket.TrackingParams;

import com.ixnevia.android.basket.model.Basket;
import com.ixnevia.android.basket.model.BasketResponse;
import com.ixnevia.android.basket.model.LineItem;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles an add-to-basket response: tracks the new basket, finds the added line, updates the
 * count and cached basket, then reports the result.
 */
public final class BasketUpdateResponseCallback implements ResponseListener {
    public final Function4 callback;
    public final BasketManager presenter;
    public final String productId;
    public final String sizeKey;
    public final TrackingParams trackingInterface;

    public BasketUpdateResponseCallback(Function4 function4,
                                        BasketManager basketManager,
                                        String str, String str2,
                                        TrackingParams trackingParams) {
        this.callback = function4;
        this.presenter = basketManager;
        this.productId = str;
        this.sizeKey = str2;
        this.trackingInterface = trackingParams;
    }

    public final void onResponse(Object obj) {
        Function4 function4 = this.callback;
        BasketManager basketManager = this.presenter;
        String str = this.productId;
        String str2 = this.sizeKey;
        TrackingParams trackingParams = this.trackingInterface;
        BasketResponse basketResponse = (BasketResponse) obj;
        Intrinsics.checkNotNullParameter(basketManager, "this$0");
        Intrinsics.checkNotNullParameter(str, "$productId");
        Intrinsics.checkNotNullParameter(str2, "$sizeKey");
        Intrinsics.checkNotNullParameter(trackingParams, "$trackingInterface");
        Intrinsics.checkNotNullParameter(basketResponse, "response");
        Basket basket = (Basket) basketResponse.getResponse();
        // unit stays null unless a success callback ran, which is how the failure branch below is
        // chosen.
        Unit unit = null;
        if (basket != null) {
            TrackingManager.instance.trackBasket(basket);
            Iterator it = basket.getLineItems().iterator();
            Object obj2;
            // Linear search for the first line matching both product id and size key; obj2 stays
            // null if none matches.
            while (true) {
                if (!it.hasNext()) {
                    obj2 = null;
                    break;
                }
                Object next = it.next();
                LineItem lineItem = (LineItem) next;
                if (Intrinsics.areEqual((Object) lineItem.getProductId(), (Object) str) && Intrinsics.areEqual((Object) lineItem.getSizeKey(), (Object) str2)) {
                    obj2 = next;
                    break;
                }
            }
            LineItem lineItem2 = (LineItem) obj2;
            if (lineItem2 != null) {
                // The last argument is true only when the whole basket holds exactly one item, for
                // example the first item added to an empty bag.
                TrackingManager.instance.trackAddToBag(basket, lineItem2, basket.getTotalQuantity() == 1, trackingParams);
            }
            // The badge count is taken from the response's total quantity, not from the line
            // count.
            BasketManager.instance.updateBasketCount(basket.getTotalQuantity());
            basketManager.setBasket(basket);
            if (function4 != null) {
                function4.invoke(basket, Boolean.TRUE, (Object) null, (Object) null);
                unit = Unit.INSTANCE;
            }
        }
        // Reached when the response has no basket; the caller gets the previously cached basket,
        // FALSE and the response's error message.
        if (unit == null && function4 != null) {
            function4.invoke(BasketManager.instance.getBasket(), Boolean.FALSE, basketResponse.getErrorMessage(), (Object) null);
        }
    }
}
