/*
 * Unwraps a collection store delivery estimates response and passes only its data part to the
 * callback, leaving the session untouched. A response of any other type makes the cast throw
 * ClassCastException.
 */
package app.checkout.callbacks;

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreDeliveryEstimates;

import kotlin.jvm.functions.Function1;

import app.net.request.ResponseListener;

public final class CollectionEstimatesForwarder implements ResponseListener
{

    public final Function1 callback;

    public CollectionEstimatesForwarder(final Function1 callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response)
    {
        CollectionStoreDeliveryEstimates estimates = (CollectionStoreDeliveryEstimates) response;
        this.callback.invoke(estimates.getData());
    }
}
