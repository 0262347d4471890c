/*
 * Processes the reply to adding a product size to the bag. When the reply holds a basket, it
 * tracks that basket. It looks up the line for the captured product id and size key and tracks the
 * add for that line if found. It updates the shared count, stores the basket and calls the
 * callback with success true. When the reply has no basket, the callback gets the previously
 * stored basket, false and the server's error message. The fourth callback argument is always
 * null.
 */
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

public final class BasketUpdateResponseCallback implements ResponseListener {
    public final Function4 callback;
    public final BasketManager basketManager;
    public final String productId;
    public final String sizeKey;
    public final TrackingParams trackingInterface;

    public BasketUpdateResponseCallback(Function4 callback,
                                        BasketManager basketManager,
                                        String productId, String sizeKey,
                                        TrackingParams trackingInterface) {
        this.callback = callback;
        this.basketManager = basketManager;
        this.productId = productId;
        this.sizeKey = sizeKey;
        this.trackingInterface = trackingInterface;
    }

    public final void onResponse(Object response) {
        BasketResponse basketResponse = (BasketResponse) response;
        Intrinsics.checkNotNullParameter(this.basketManager, "this$0");
        Intrinsics.checkNotNullParameter(this.productId, "$productId");
        Intrinsics.checkNotNullParameter(this.sizeKey, "$sizeKey");
        Intrinsics.checkNotNullParameter(this.trackingInterface, "$trackingInterface");
        Intrinsics.checkNotNullParameter(basketResponse, "response");
        Basket basket = basketResponse.getResponse();
        // unit doubles as a flag that becomes non-null only when the success callback has run, and
        // it stops the failure branch below from running as well.
        Unit unit = null;
        if (basket != null) {
            TrackingManager.instance.trackBasket(basket);
            Iterator it = basket.getLineItems().iterator();
            Object matchingItem;
            // Linear search for the first line matching both product id and size key;
            // matchingItem stays null if none matches.
            while (true) {
                if (!it.hasNext()) {
                    matchingItem = null;
                    break;
                }
                Object next = it.next();
                LineItem lineItem = (LineItem) next;
                // areEqual is null-safe, so a line whose product id and size key are both null
                // matches when the captured values are null too. Only the first matching line is
                // used.
                if (Intrinsics.areEqual((Object) lineItem.getProductId(), (Object) this.productId) && Intrinsics.areEqual((Object) lineItem.getSizeKey(), (Object) this.sizeKey)) {
                    matchingItem = next;
                    break;
                }
            }
            LineItem addedItem = (LineItem) matchingItem;
            if (addedItem != null) {
                // The third argument is true only when the whole basket now holds one unit. For
                // example, totals of 1 give true and totals of 3 give false, even if this line
                // alone was added.
                TrackingManager.instance.trackAddToBag(basket, addedItem, basket.getTotalQuantity() == 1, this.trackingInterface);
            }
            BasketManager.instance.updateBasketCount(basket.getTotalQuantity());
            // The count is pushed to the shared BasketManager instance, while the basket goes to
            // the captured manager. Both are written before the callback runs.
            this.basketManager.setBasket(basket);
            if (this.callback != null) {
                this.callback.invoke(basket, Boolean.TRUE, (Object) null, (Object) null);
                unit = Unit.INSTANCE;
            }
        }
        // This branch runs when the reply has no basket and a callback exists. The basket it
        // reports is whatever the shared manager held before this request.
        if (unit == null && this.callback != null) {
            this.callback.invoke(BasketManager.instance.getBasket(), Boolean.FALSE, basketResponse.getErrorMessage(), (Object) null);
        }
    }
}
