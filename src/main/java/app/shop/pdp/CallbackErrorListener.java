/*
 * Turns any request error into a call of a callback with no arguments; the error itself is
 * discarded.
 */
package app.shop.pdp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.net.request.ErrorListener;

public final class CallbackErrorListener implements ErrorListener {


    public final Function0<Unit> callback;

    public CallbackErrorListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        // There is no null check, so the callback must not be null.
        callback.invoke();
    }
}
