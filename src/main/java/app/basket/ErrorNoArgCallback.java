/*
 * Error listener that drops the throwable and just runs a no-argument callback, so the caller
 * learns only that a failure happened.
 */
package app.basket;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorNoArgCallback implements ErrorListener {
    public final Function0 callback;

    public ErrorNoArgCallback(Function0 callback) {
        this.callback = callback;
    }

    public final void onErrorResponse(Throwable error) {
        // The callback must be non-null, and a null one throws here instead of being skipped.
        Intrinsics.checkNotNullParameter(this.callback, "$callback");
        this.callback.invoke();
    }
}
