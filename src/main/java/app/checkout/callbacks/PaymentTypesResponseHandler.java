/*
 * Stores the available payment types in the shared checkout session, then starts a saved cards
 * request. Its cards pass through SavedCardsForwarder into SavedCardsMerger, which also holds the
 * payment types and the callback. A failure of that request goes to PaymentMethodsErrorListener
 * with the failure callback. The callback is not run here; it is handed to the merger.
 */
package app.checkout.callbacks;

import com.ixnevia.android.account.cards.model.SavedCardsObject;
import com.ixnevia.android.checkout.paymentmethod.model.AvailablePaymentTypes;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.text.LayoutInflaterUtils;

import app.net.request.ResponseListener;

public final class PaymentTypesResponseHandler implements ResponseListener
{

    public final Function1 failureCallback;
    public final Function0 callback;

    public PaymentTypesResponseHandler(final Function1 failureCallback, final Function0 callback)
    {
        this.failureCallback = failureCallback;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response)
    {
        AvailablePaymentTypes types = (AvailablePaymentTypes) response;
        CheckoutSession.INSTANCE.getData().setAvailablePaymentType(types);

        SavedCardsMerger merger = new SavedCardsMerger(types, this.callback);

        // go() starts the second request; by then the session already holds the payment types.
        LayoutInflaterUtils.buildRequest(SavedCardsObject.class, "APIGetSavedCards")
                .listener(new SavedCardsForwarder(merger)).errorListener(new PaymentMethodsErrorListener(this.failureCallback)).go();
    }
}
