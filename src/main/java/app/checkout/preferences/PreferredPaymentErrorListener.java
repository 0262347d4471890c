/*
 * Reports a failed preferred-payment request by passing the error's localized message, which may
 * be null, to the callback, then logs a debug line through Timber.
 */
package app.checkout.preferences;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;

public final class PreferredPaymentErrorListener implements ErrorListener {
    public final Function1 failCallback;

    public PreferredPaymentErrorListener(Function1 failCallback) {
        this.failCallback = failCallback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        failCallback.invoke(error.getLocalizedMessage());
        timber.log.Timber.d("Checkout Preferences: Failed Set Preferred Payment");
    }
}
