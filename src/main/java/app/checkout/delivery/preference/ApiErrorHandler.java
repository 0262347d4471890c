/*
 * An error listener for the delivery preference flow. It gives the failure callback one generic
 * message from settings, so every failed request ends with the same text.
 */
package app.checkout.delivery.preference;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ApiErrorHandler implements ErrorListener {
    public final Function1 failureCallback;

    public ApiErrorHandler(Function1 failureCallback) {
        this.failureCallback = failureCallback;
    }

    /**
     * Any error maps to the "DefaultApiErrorMessage" setting's text, and the throwable is ignored.
     */
    @Override
    public final void onErrorResponse(Throwable throwable) {
        // Throws if the failure callback is null, before the settings lookup.
        Intrinsics.checkNotNullParameter(failureCallback, "$failure");
        failureCallback.invoke(app.settings.SettingsAccessor.string("DefaultApiErrorMessage"));
    }


}
