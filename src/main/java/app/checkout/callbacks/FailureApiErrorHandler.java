/*
 * An error listener that hands the failure callback one generic message read from settings, so the
 * caller's failure path always receives that text whatever went wrong.
 */
package app.checkout.callbacks;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FailureApiErrorHandler implements ErrorListener {
    public final Function1 failureCallback;

    public FailureApiErrorHandler(Function1 failureCallback) {
        this.failureCallback = failureCallback;
    }

    /**
     * Every error maps to the "DefaultApiErrorMessage" setting's text; the throwable's details
     * are dropped.
     */
    @Override
    public final void onErrorResponse(Throwable throwable) {
        // Throws before the settings lookup if no failure callback was supplied.
        Intrinsics.checkNotNullParameter(failureCallback, "$failure");
        failureCallback.invoke(app.settings.SettingsAccessor.string("DefaultApiErrorMessage"));
    }


}
