/*
 * Runs the no-argument failure callback on any request error; the Throwable is dropped, so callers
 * cannot tell one cause from another.
 */
package app.checkout.preferences;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function0;

public final class FailureCallbackListener implements ErrorListener {
    public final Function0 failedCallback;

    public FailureCallbackListener(Function0 failedCallback) {
        this.failedCallback = failedCallback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        failedCallback.invoke();
    }
}
