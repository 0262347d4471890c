/*
 * When a saved-cards request fails, gives the callback the DefaultApiErrorMessage settings string
 * instead of the error's own message, then writes a Timber debug log.
 */
package app.checkout.preferences;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;

public final class SavedCardsErrorListener implements ErrorListener {
    public final Function1 failedCallback;

    public SavedCardsErrorListener(Function1 failedCallback) {
        this.failedCallback = failedCallback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        failedCallback.invoke(app.settings.SettingsAccessor.string("DefaultApiErrorMessage"));
        timber.log.Timber.d("Checkout Preferences: Failed Get Saved Cards");
    }
}
