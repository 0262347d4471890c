package app.checkout.preferences;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;

/**
 * Reports a failed saved-cards fetch to the caller and logs it.
 */
public final class SavedCardsErrorListener implements ErrorListener {
    public final Function1 failedCallback;

    public SavedCardsErrorListener(Function1 failedCallback) {
        this.failedCallback = failedCallback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        e.b.b.a.a.a0(failedCallback, "$failedCallback", "DefaultApiErrorMessage", null, 2, null);
        // Only the fixed message is logged.
        q.a.a.a_4.d(null, "Checkout Preferences: Failed Get Saved Cards", new Object[0]);
    }
}
