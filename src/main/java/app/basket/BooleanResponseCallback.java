/*
 * Handles a true/false API reply that gates the start of checkout. An error reply passes its
 * message to the error callback. Otherwise a begin-checkout event is tracked for the stored
 * basket, if there is one, before the success callback runs.
 */
package app.basket;

import app.net.request.ResponseListener;

import com.ixnevia.android.base.model.BooleanApiResponse;
import com.ixnevia.android.basket.model.Basket;

import app.tracking.TrackingManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanResponseCallback implements ResponseListener {
    public final Function1 errorCallback;
    public final Function0 successCallback;

    public BooleanResponseCallback(Function1 errorCallback, Function0 successCallback) {
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    public final void onResponse(Object response) {
        BooleanApiResponse booleanApiResponse = (BooleanApiResponse) response;
        Intrinsics.checkNotNullParameter(this.errorCallback, "$error");
        Intrinsics.checkNotNullParameter(this.successCallback, "$success");
        Intrinsics.checkNotNullParameter(booleanApiResponse, "response");
        // The early return means the tracking and the success callback happen only for replies
        // without errors.
        if (booleanApiResponse.getHasErrors()) {
            this.errorCallback.invoke(booleanApiResponse.getErrorMessage());
            return;
        }
        // The basket comes from the shared manager, not from this reply, so it reflects whatever
        // an earlier basket request stored there.
        Basket basket = BasketManager.instance.getBasket();
        // With no stored basket, tracking is skipped but success is still reported.
        if (basket != null) {
            TrackingManager.instance.trackBeginCheckout(basket);
        }
        this.successCallback.invoke();
    }
}
