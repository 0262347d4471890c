/*
 * Stores an address lookup result in the shared checkout session, then passes the same response
 * object to the success callback, so the callback can already read the updated session data.
 */
package app.checkout.callbacks;

import com.ixnevia.android.checkout.addresses.model.AddressResponse;

import kotlin.jvm.functions.Function1;

import app.net.request.ResponseListener;

public final class AddressResponseHandler implements ResponseListener
{

    public final Function1 successCallback;

    public AddressResponseHandler(Function1 successCallback)
    {
        this.successCallback = successCallback;
    }

    @Override
    public final void onResponse(Object response)
    {
        CheckoutSession.INSTANCE.getData().setAddressesResponse((AddressResponse) response);
        this.successCallback.invoke(response);
    }
}
