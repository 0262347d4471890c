/*
 * Copies the home, cfs and local shop enabled flags from an available delivery types response into
 * the shared checkout session, then gives the whole response to the callback.
 */
package app.checkout.callbacks;

import com.ixnevia.android.checkout.deliverytype.model.AvailableDeliveryTypes;

import kotlin.jvm.functions.Function1;

import app.net.request.ResponseListener;

public final class DeliveryTypesResponseHandler implements ResponseListener
{

    public final Function1 callback;

    public DeliveryTypesResponseHandler(final Function1 callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response)
    {
        AvailableDeliveryTypes types = (AvailableDeliveryTypes) response;
        CheckoutSession session = CheckoutSession.INSTANCE;

        (session.getData()).setHomeEnabled(types.getHomeEnabled());
        (session.getData()).setCfsEnabled(types.getCfsEnabled());
        (session.getData()).setLocalShopEnabled(types.getLocalShopEnabled());
        // The callback runs only after all three flags are stored, so it can read them from the
        // session.
        this.callback.invoke(types);
    }
}
