package app.checkout.preferences;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;

/**
 * Reports a failed saved-address request to the caller and logs it.
 */
public final class SavedAddressErrorListener implements ErrorListener {
    public final Function1 failedCallback;

    public SavedAddressErrorListener(Function1 failedCallback) {
        this.failedCallback = failedCallback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        e.b.b.a.a.a0(failedCallback, "$failedCallback", "DefaultApiErrorMessage", null, 2, null);
        // The thrown error itself is not passed on or logged.
        q.a.a.a_4.d(null, "Checkout Preferences: Failed Saved Address", new Object[0]);
    }
}
