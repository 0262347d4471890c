/*
 * On any request error, discards the Throwable and passes the settings string stored under
 * DefaultApiErrorMessage to the failure callback instead of the error's own text.
 */
package app.checkout.preferences;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;

public final class ApiErrorMessageListener implements ErrorListener {
    public final Function1 failedCallback;

    public ApiErrorMessageListener(Function1 failedCallback) {
        this.failedCallback = failedCallback;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        failedCallback.invoke(app.settings.SettingsAccessor.string("DefaultApiErrorMessage"));
    }
}
