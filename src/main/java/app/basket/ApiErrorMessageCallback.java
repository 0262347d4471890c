/*
 * Reports any request failure by passing the configured "DefaultApiErrorMessage" string to the
 * error callback, whatever the throwable was.
 */
package app.basket;

import app.net.request.ErrorListener;

import app.settings.SettingsAccessor;

import kotlin.jvm.functions.Function1;

public final class ApiErrorMessageCallback implements ErrorListener {
    public final Function1 errorCallback;

    public ApiErrorMessageCallback(Function1 errorCallback) {
        this.errorCallback = errorCallback;
    }

    public final void onErrorResponse(Throwable error) {
        // The error argument is not read, so network, parsing and server failures all look the
        // same to the callback.
        this.errorCallback.invoke(SettingsAccessor.string("DefaultApiErrorMessage"));
    }
}
