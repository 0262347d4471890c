/*
 * Unwraps a pickup provider response and passes only its data part to the callback, leaving the
 * session unchanged; a response of another type fails the cast with ClassCastException.
 */
package app.checkout.callbacks;

import com.ixnevia.android.checkout.pickup.model.PickupProviderData;

import kotlin.jvm.functions.Function1;

import app.net.request.ResponseListener;

public final class PickupProviderForwarder implements ResponseListener
{

    public final Function1 callback;

    public PickupProviderForwarder(final Function1 callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response)
    {
        PickupProviderData providerData = (PickupProviderData) response;
        this.callback.invoke(providerData.getData());
    }
}
