package app.checkout.callbacks;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultApiErrorHandler implements ErrorListener {
    public final Function1 failureCallback;

    public DefaultApiErrorHandler(Function1 failureCallback) {
        this.failureCallback = failureCallback;
    }

    /**
     * Any error, whatever its cause, reports the single "DefaultApiErrorMessage" setting's text;
     * the throwable is not inspected.
     */
    @Override
    public final void onErrorResponse(Throwable throwable) {
        Intrinsics.checkNotNullParameter(failureCallback, "$failure");
        failureCallback.invoke(app.settings.SettingsAccessor.string("DefaultApiErrorMessage"));
    }


}
