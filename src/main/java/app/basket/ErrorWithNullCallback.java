/*
 * Error listener that reports a failure as a two-argument callback of null and the throwable.
 */
package app.basket;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorWithNullCallback implements ErrorListener {
    public final Function2 callback;

    public ErrorWithNullCallback(Function2 callback) {
        this.callback = callback;
    }

    public final void onErrorResponse(Throwable error) {
        Intrinsics.checkNotNullParameter(this.callback, "$callback");
        // This is the reverse of RemoveFromBagResponseCallback's success call, which passes the
        // basket and null, so one callback can serve both outcomes.
        this.callback.invoke((Object) null, error);
    }
}
