/*
 * Turns a boolean API reply into a two-argument callback: false with the server's error message
 * when the reply has errors, otherwise true with a null message.
 */
package app.wishlist;

import com.ixnevia.android.base.model.ApiResponse;
import com.ixnevia.android.base.model.BooleanApiResponse;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function2;

public final class BooleanResponseCallback implements ResponseListener {
    public final Function2 callback;

    public BooleanResponseCallback(Function2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object successResponse) {
        // The cast expects the request to deliver a BooleanApiResponse, and a null callback makes
        // either outcome a no-op.
        ApiResponse response = (BooleanApiResponse) successResponse;
        if (response.getHasErrors()) {
            if (callback != null) {
                callback.invoke(Boolean.FALSE, response.getErrorMessage());
            }
        } else if (callback != null) {
            callback.invoke(Boolean.TRUE, null);
        }
    }
}
