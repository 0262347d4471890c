/*
 * Treats any response as success and calls the callback with true; the response object is never
 * read.
 */
package app.checkout.preferences;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function1;

public final class BooleanSuccessListener implements ResponseListener {
    public final Function1 callback;

    public BooleanSuccessListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        callback.invoke(Boolean.TRUE);
    }
}
