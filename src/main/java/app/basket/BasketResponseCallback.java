/*
 * Response listener that ignores the basket's contents and just runs a no-argument callback once a
 * basket arrives.
 */
package app.basket;

import app.net.request.ResponseListener;

import com.ixnevia.android.basket.model.Basket;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BasketResponseCallback implements ResponseListener {
    public final Function0 callback;

    public BasketResponseCallback(Function0 callback) {
        this.callback = callback;
    }

    public final void onResponse(Object response) {
        Basket basket = (Basket) response;
        Intrinsics.checkNotNullParameter(this.callback, "$callback");
        // A null basket fails this check before the callback runs, so the callback signals only
        // replies that carry a non-null basket.
        Intrinsics.checkNotNullParameter(basket, "it");
        this.callback.invoke();
    }
}
