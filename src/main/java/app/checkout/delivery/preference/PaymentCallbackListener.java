/*
 * Treats a successful response as a completion signal: the EmptyResponse body is only checked for
 * null, and then the no-argument callback runs.
 */
package app.checkout.delivery.preference;

import app.net.request.ResponseListener;
import app.net.util.EmptyResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentCallbackListener implements ResponseListener {

    public final Function0 callback;

    public PaymentCallbackListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        EmptyResponse emptyResponse = (EmptyResponse) response;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        // A null response throws here, so the callback runs only for a non-null body.
        Intrinsics.checkNotNullParameter(emptyResponse, "it");
        callback.invoke();
    }

}
