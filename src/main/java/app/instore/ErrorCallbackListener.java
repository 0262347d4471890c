/*
 * Adapts a no-argument Kotlin callback to ErrorListener; the Throwable is ignored and only the
 * callback is invoked.
 */
package app.instore;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function0;

public final class ErrorCallbackListener implements ErrorListener {
    public final Function0 callback;

    public ErrorCallbackListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        callback.invoke();
    }
}
