/*
 * Receives Volley's untyped success callback, casts the response to SuccessResponse and hands it
 * to the stored listener's onSuccess.
 */
package app.network.callbacks;

import com.android.volley.Response;

/** Passes a successful response on to the listener. */
public final class SuccessResponseAdapter implements Response.Listener {
    public final ResultListener listener;

    public SuccessResponseAdapter(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(Object response) {
        // Throws ClassCastException, skipping onSuccess, for any other response type.
        SuccessResponse successResponse = (SuccessResponse) response;
        listener.onSuccess(successResponse);
    }
}
