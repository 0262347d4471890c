/*
 * Turns any response into a single TRUE passed to the callback; the response content is never
 * inspected.
 */
package app.address.list;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function1;

public final class SuccessResponseListener implements ResponseListener {
    public final Function1 callback;

    @Override
    public final void onResponse(Object response) {
        callback.invoke(Boolean.TRUE);
    }

    public SuccessResponseListener(Function1 callback) {
        this.callback = callback;
    }
}
