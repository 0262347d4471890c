/*
 * When a saved-address request fails, sends the generic settings message DefaultApiErrorMessage to
 * the callback rather than the error's text, then logs a Timber debug line.
 */
package app.checkout.preferences;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;

public final class SavedAddressErrorListener implements ErrorListener {
    public final Function1 failedCallback;

    public SavedAddressErrorListener(Function1 failedCallback) {
        this.failedCallback = failedCallback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        failedCallback.invoke(app.settings.SettingsAccessor.string("DefaultApiErrorMessage"));
        timber.log.Timber.d("Checkout Preferences: Failed Saved Address");
    }
}
