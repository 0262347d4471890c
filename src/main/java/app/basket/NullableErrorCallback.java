package app.basket;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;

/**
 * Error adapter that reports failure as a null result.
 */
public final class NullableErrorCallback implements ErrorListener {
    public final Function1 callback;

    public NullableErrorCallback(Function1 function1) {
        this.callback = function1;
    }

    public final void onErrorResponse(Throwable th) {
        Function1 function1 = this.callback;
        // A null callback is allowed and makes the error a no-op.
        if (function1 != null) {
            // Receivers must treat null as the failure signal.
            function1.invoke((Object) null);
        }
    }
}
