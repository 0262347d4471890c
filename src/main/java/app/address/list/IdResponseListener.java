/*
 * Reports success for one id: any response makes the callback receive TRUE with the id captured at
 * construction, and the response body is ignored.
 */
package app.address.list;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function2;

public final class IdResponseListener implements ResponseListener {
    public final Function2 callback;
    public final String id;

    @Override
    public final void onResponse(Object response) {
        callback.invoke(Boolean.TRUE, id);
    }

    public IdResponseListener(Function2 callback, String id) {
        this.callback = callback;
        this.id = id;
    }
}
