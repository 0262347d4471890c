/*
 * Reports any request error by passing the literal string "GetDeliveryTypesError" to the failure
 * callback. The throwable is ignored, and no setting is looked up.
 */
package app.checkout.callbacks;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeliveryTypesErrorHandler implements ErrorListener {
    public final Function1 failureCallback;

    public DeliveryTypesErrorHandler(Function1 failureCallback) {
        this.failureCallback = failureCallback;
    }

    @Override
    public final void onErrorResponse(Throwable throwable) {
        Intrinsics.checkNotNullParameter(failureCallback, "$failure");
        failureCallback.invoke("GetDeliveryTypesError");
    }


}
