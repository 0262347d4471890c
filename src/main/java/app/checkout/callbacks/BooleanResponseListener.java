/*
 * Turns a BooleanApiResponse into one of two callbacks: when the response reports errors, its
 * error message goes to the failure callback; otherwise the no-argument callback runs. Nothing is
 * stored.
 */
package app.checkout.callbacks;

import com.ixnevia.android.base.model.BooleanApiResponse;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BooleanResponseListener implements ResponseListener {
    public final Function1 failureCallback;
    public final Function0 callback;

    public BooleanResponseListener(Function1 failureCallback,
                                   Function0 callback) {
        this.failureCallback = failureCallback;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        BooleanApiResponse result = (BooleanApiResponse) response;
        Intrinsics.checkNotNullParameter(failureCallback, "$failure");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(result, "it");
        // Exactly one of the two callbacks runs for each non-null response.
        if (result.getHasErrors()) {
            failureCallback.invoke(result.getErrorMessage());
        } else {
            callback.invoke();
        }
    }


}
