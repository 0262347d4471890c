/*
 * Adapts a Kotlin one-argument callback to ResponseListener: each success response is cast to
 * BarcodeProductResponse and passed to the callback.
 */
package app.instore;

import com.ixnevia.android.instore.model.BarcodeProductResponse;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function1;

public final class BarcodeResponseListener implements ResponseListener {
    public final Function1 callback;

    public BarcodeResponseListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object successResponse) {
        // A response of any other type throws ClassCastException here, before the callback runs.
        BarcodeProductResponse response = (BarcodeProductResponse) successResponse;
        callback.invoke(response);
    }
}
