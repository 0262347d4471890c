/*
 * Handles the reply to a billing-address request. On an error-flagged response it forwards the
 * server's error message to the failure callback. Otherwise it records the address and its first
 * and last names in the shared CheckoutSession data, then signals success with no arguments.
 */
package app.checkout.callbacks;

import com.ixnevia.android.base.model.BooleanApiResponse;
import com.ixnevia.android.orderhistory.model.CheckoutAddress;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BillingAddressResponseListener implements ResponseListener {
    public final Function1 failureCallback;
    public final CheckoutAddress address;
    public final Function0 successCallback;

    public BillingAddressResponseListener(Function1 failureCallback,
                                          CheckoutAddress address,
                                          Function0 success) {
        this.failureCallback = failureCallback;
        this.address = address;
        this.successCallback = success;
    }

    @Override
    public final void onResponse(Object response) {
        BooleanApiResponse result = (BooleanApiResponse) response;
        // Each check throws if its value is null, before any callback runs or any session field is
        // written.
        Intrinsics.checkNotNullParameter(failureCallback, "$failure");
        Intrinsics.checkNotNullParameter(address, "$address");
        Intrinsics.checkNotNullParameter(successCallback, "$success");
        Intrinsics.checkNotNullParameter(result, "it");
        if (result.getHasErrors()) {
            failureCallback.invoke(result.getErrorMessage());
        } else {
            // Session fields are written only on success and before the success callback, so a
            // reply with errors leaves the earlier billing details in place.
            CheckoutSession.INSTANCE.getData().setBillingAddress(address);
            CheckoutSession.INSTANCE.getData().setBillingFirstName(address.getFirstName());
            CheckoutSession.INSTANCE.getData().setBillingLastName(address.getLastName());
            successCallback.invoke();
        }
    }


}
