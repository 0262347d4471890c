package app.checkout.preferences;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;

/**
 * Reports a failed default-address update to the caller and logs it.
 */
public final class SetDefaultAddressErrorListener implements ErrorListener {
    public final Function1 failedCallback;

    public SetDefaultAddressErrorListener(Function1 failedCallback) {
        this.failedCallback = failedCallback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        e.b.b.a.a.a0(failedCallback, "$failedCallback", "DefaultApiErrorMessage", null, 2, null);
        // The log gives no error detail; only the fixed message identifies the failure.
        q.a.a.a_4.d(null, "Checkout Preferences: Failed Set Default Address", new Object[0]);
    }
}
