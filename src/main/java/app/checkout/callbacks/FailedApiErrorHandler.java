package app.checkout.callbacks;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FailedApiErrorHandler implements ErrorListener {
    public final Function1 failureCallback;

    public FailedApiErrorHandler(Function1 failureCallback) {
        this.failureCallback = failureCallback;
    }

    /**
     * Every error is reported with the same default message text; the throwable is ignored.
     */
    @Override
    public final void onErrorResponse(Throwable throwable) {
        // A null callback throws here before anything is reported.
        Intrinsics.checkNotNullParameter(failureCallback, "$failed");
        failureCallback.invoke(app.settings.SettingsAccessor.string("DefaultApiErrorMessage"));
    }


}
