/*
 * Reports any request error as false to the callback and ignores the Throwable; it behaves the
 * same as CallbackFailureListener.
 */
package app.checkout.preferences;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;

public final class FalseFailureListener implements ErrorListener {
    public final Function1 callback;

    public FalseFailureListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        callback.invoke(Boolean.FALSE);
    }
}
