/*
 * Routes a yes/no API response: when the error flag is set, the server's error message goes to the
 * failure callback; otherwise the session is reset for click and collect and the plain callback
 * runs.
 */
package app.checkout.callbacks;

import com.ixnevia.android.base.model.BooleanApiResponse;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.net.request.ResponseListener;

public final class BooleanResponseHandler implements ResponseListener
{

    public final Function1 failureCallback;
    public final Function0 callback;

    public BooleanResponseHandler(final Function1 failureCallback, final Function0 callback)
    {
        this.failureCallback = failureCallback;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response)
    {
        BooleanApiResponse booleanApiResponse = (BooleanApiResponse) response;

        if (booleanApiResponse.getHasErrors())
        {
            this.failureCallback.invoke(booleanApiResponse.getErrorMessage());
        }
        else
        {
            // Fake values are purged, the checkout mode is set and the mobile error flag is
            // cleared before the callback runs, so the callback sees the updated session.
            CheckoutSession session = CheckoutSession.INSTANCE;
            session.purgeFakeValues();
            session.getData().setCheckoutMode("CheckoutClickAndCollectDeliveryTag");
            session.getData().setRequiredMobileError(false);
            this.callback.invoke();
        }
    }
}
