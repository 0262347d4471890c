/*
 * When setting a default address fails, hands the callback the DefaultApiErrorMessage string from
 * settings, discards the Throwable, and then logs a Timber debug message.
 */
package app.checkout.preferences;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;

public final class SetDefaultAddressErrorListener implements ErrorListener {
    public final Function1 failedCallback;

    public SetDefaultAddressErrorListener(Function1 failedCallback) {
        this.failedCallback = failedCallback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        failedCallback.invoke(app.settings.SettingsAccessor.string("DefaultApiErrorMessage"));
        timber.log.Timber.d("Checkout Preferences: Failed Set Default Address");
    }
}
