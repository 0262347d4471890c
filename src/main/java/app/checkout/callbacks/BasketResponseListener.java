/*
 * Handles a basket response by storing the CheckoutBasket in the shared CheckoutSession data and
 * then passing the same basket to the success callback.
 */
package app.checkout.callbacks;

import com.ixnevia.android.checkout.model.CheckoutBasket;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BasketResponseListener implements ResponseListener {
    public final Function1 successCallback;

    public BasketResponseListener(Function1 success) {
        this.successCallback = success;
    }

    @Override
    public final void onResponse(Object response) {
        CheckoutBasket basket = (CheckoutBasket) response;
        Intrinsics.checkNotNullParameter(successCallback, "$success");
        Intrinsics.checkNotNullParameter(basket, "it");
        // The basket is stored before the callback runs, so code reached from the callback already
        // sees the new basket in the session.
        CheckoutSession.INSTANCE.getData().setCheckoutBasket(basket);
        successCallback.invoke(basket);
    }

}
