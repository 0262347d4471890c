/*
 * Runs the optional callback on success and does nothing when it is null, so callers may pass null
 * when they need no notice.
 */
package app.checkout.preferences;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function0;

public final class NullableCallbackListener implements ResponseListener {
    public final Function0 callback;

    public NullableCallbackListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        if (callback != null) {
            callback.invoke();
        }
    }
}
