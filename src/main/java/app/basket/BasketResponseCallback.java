package app.basket;

import app.net.request.ResponseListener;

import com.ixnevia.android.basket.model.Basket;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Success adapter that only signals completion and ignores the basket contents.
 */
public final class BasketResponseCallback implements ResponseListener {
    public final Function0 callback;

    public BasketResponseCallback(Function0 function0) {
        this.callback = function0;
    }

    public final void onResponse(Object obj) {
        Function0 function0 = this.callback;
        Basket basket = (Basket) obj;
        Intrinsics.checkNotNullParameter(function0, "$callback");
        // The response must be a non-null Basket; otherwise the cast or check throws before the
        // callback runs.
        Intrinsics.checkNotNullParameter(basket, "it");
        function0.invoke();
    }
}
