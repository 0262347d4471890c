package app.basket;

import app.net.request.ResponseListener;

import com.ixnevia.android.base.model.BooleanApiResponse;
import com.ixnevia.android.basket.model.Basket;

import app.tracking.TrackingManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a yes/no API response: errors go to the error callback with the message, success starts
 * checkout tracking and then calls success.
 */
public final class BooleanResponseCallback implements ResponseListener {
    public final Function1 errorCallback;
    public final Function0 successCallback;

    public BooleanResponseCallback(Function1 function1, Function0 function0) {
        this.errorCallback = function1;
        this.successCallback = function0;
    }

    public final void onResponse(Object obj) {
        Function1 function1 = this.errorCallback;
        Function0 function0 = this.successCallback;
        BooleanApiResponse booleanApiResponse = (BooleanApiResponse) obj;
        Intrinsics.checkNotNullParameter(function1, "$error");
        Intrinsics.checkNotNullParameter(function0, "$success");
        Intrinsics.checkNotNullParameter(booleanApiResponse, "response");
        // On errors the function returns early, so begin-checkout is never tracked for a failed
        // call.
        if (booleanApiResponse.getHasErrors()) {
            function1.invoke(booleanApiResponse.getErrorMessage());
            return;
        }
        Basket basket = BasketManager.instance.getBasket();
        // Tracking is skipped when no basket is cached, but success is still reported.
        if (basket != null) {
            TrackingManager.instance.trackBeginCheckout(basket);
        }
        function0.invoke();
    }
}
