/*
 * Reports a failed available-payment-methods request by passing the error's localized message to
 * the callback, then writes a debug line through Timber.
 */
package app.checkout.preferences;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;

public final class AvailablePaymentMethodsErrorListener implements ErrorListener {
    public final Function1 failedCallback;

    public AvailablePaymentMethodsErrorListener(Function1 failedCallback) {
        this.failedCallback = failedCallback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        // Throwable.getLocalizedMessage may return null, so the callback must accept a null
        // message.
        failedCallback.invoke(error.getLocalizedMessage());
        timber.log.Timber.d("Checkout Preferences: Failed Available Payment Methods");
    }
}
