/*
 * Reports any request error by invoking the callback with null, so the caller sees the failure as
 * a missing result rather than a message; the throwable is discarded.
 */
package app.checkout.callbacks;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackNullErrorHandler implements ErrorListener {
    public final Function1 callback;

    public CallbackNullErrorHandler(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(Throwable throwable) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        callback.invoke((Object)null);
    }


}
