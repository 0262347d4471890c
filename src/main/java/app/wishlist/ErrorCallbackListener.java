/*
 * Adapts a network error to a callback with no arguments; the error itself is ignored, and a null
 * callback turns the error into a no-op.
 */
package app.wishlist;

import app.net.request.ErrorListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ErrorCallbackListener implements ErrorListener {
    public final Function0<Unit> callback;

    public ErrorCallbackListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        if (callback != null) {
            callback.invoke();
        }
    }
}
