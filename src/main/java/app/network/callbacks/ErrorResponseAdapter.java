package app.network.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Passes a request error on to the listener as a failure. */
public final class ErrorResponseAdapter implements Response.ErrorListener {
    /**
     * Receives the failure for each request; one adapter is bound to one listener for its
     * lifetime.
     */
    public final ResultListener listener;

    public ErrorResponseAdapter(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        listener.onFailure(new RequestFailure(volleyError));
    }
}
