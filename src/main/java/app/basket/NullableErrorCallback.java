/*
 * Error listener that reports any failure by passing null to an optional one-argument callback.
 * The throwable itself is never passed on.
 */
package app.basket;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;

public final class NullableErrorCallback implements ErrorListener {
    public final Function1 callback;

    public NullableErrorCallback(Function1 callback) {
        this.callback = callback;
    }

    public final void onErrorResponse(Throwable error) {
        // Unlike the other error listeners here, a null callback is skipped quietly instead of
        // failing a null check.
        if (this.callback != null) {
            this.callback.invoke((Object) null);
        }
    }
}
