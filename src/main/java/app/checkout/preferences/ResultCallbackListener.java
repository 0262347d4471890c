/*
 * Calls the no-argument callback for every success response; the response object is ignored and
 * the callback must not be null.
 */
package app.checkout.preferences;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function0;

public final class ResultCallbackListener implements ResponseListener {
    public final Function0 callback;

    public ResultCallbackListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        callback.invoke();
    }
}
