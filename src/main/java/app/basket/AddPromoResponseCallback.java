/*
 * Turns the response to a promo code request into a tracking event and one of two callbacks. The
 * promo code, the silent flag and both callbacks are captured at construction, and onResponse
 * reads them when the reply arrives. An error response passes its error message to the error
 * callback. Otherwise the basket from the result, which may be null, goes to the success callback.
 */
package app.basket;

import app.net.request.ResponseListener;

import app.tracking.TrackingManager;

import com.ixnevia.android.basket.model.AddPromoResponse;
import com.ixnevia.android.basket.model.AddPromoResult;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AddPromoResponseCallback implements ResponseListener {
    public final Function1 errorCallback;
    public final boolean silent;
    public final String promo;
    public final Function1 successCallback;

    public AddPromoResponseCallback(String promo,
                                    boolean silent, Function1 errorCallback,
                                    Function1 successCallback) {
        this.promo = promo;
        this.silent = silent;
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    public final void onResponse(Object response) {
        AddPromoResponse addPromoResponse = (AddPromoResponse) response;
        // These checks throw at call time if any captured value or the response is null, so no
        // tracking or callback runs in that case.
        Intrinsics.checkNotNullParameter(this.promo, "$promo");
        Intrinsics.checkNotNullParameter(this.errorCallback, "$error");
        Intrinsics.checkNotNullParameter(this.successCallback, "$success");
        Intrinsics.checkNotNullParameter(addPromoResponse, "it");
        // Success is tracked as the negation of hasErrors, together with the silent flag (set when
        // the code was applied from the bag screen).
        TrackingManager.instance.trackPromoCode(this.promo, !addPromoResponse.getHasErrors(), this.silent);
        // The early return means exactly one of the two callbacks runs for each response.
        if (addPromoResponse.getHasErrors()) {
            this.errorCallback.invoke(addPromoResponse.getErrorMessage());
            return;
        }
        AddPromoResult addPromoResult = addPromoResponse.getResponse();
        // A response without errors but with no result still counts as success, and the success
        // callback gets null instead of a basket.
        this.successCallback.invoke(addPromoResult != null ? addPromoResult.getBasket() : null);
    }
}
