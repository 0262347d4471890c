/*
 * Turns any request error into the settings string DefaultApiErrorMessage for the failure
 * callback; the Throwable is ignored and nothing is logged, unlike the logging error listeners.
 */
package app.checkout.preferences;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;

public final class ApiErrorMessageSilentListener implements ErrorListener {
    public final Function1 failedCallback;

    public ApiErrorMessageSilentListener(Function1 failedCallback) {
        this.failedCallback = failedCallback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        failedCallback.invoke(app.settings.SettingsAccessor.string("DefaultApiErrorMessage"));
    }
}
