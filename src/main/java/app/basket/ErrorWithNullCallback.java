package app.basket;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Error adapter reporting failure as a null result together with the Throwable.
 */
public final class ErrorWithNullCallback implements ErrorListener {
    public final Function2 callback;

    public ErrorWithNullCallback(Function2 function2) {
        this.callback = function2;
    }

    public final void onErrorResponse(Throwable th) {
        Function2 function2 = this.callback;
        Intrinsics.checkNotNullParameter(function2, "$callback");
        // The null first argument marks failure for callers of the same two-argument callback.
        function2.invoke((Object) null, th);
    }
}
