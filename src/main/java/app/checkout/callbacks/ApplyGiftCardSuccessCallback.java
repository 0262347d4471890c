/*
 * On a successful gift card request, runs the caller's callback and then removes from the
 * session's applied gift card list every entry that CardNumberMatcher accepts for the stored card
 * number.
 */
package app.checkout.callbacks;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import app.net.request.ResponseListener;

public final class ApplyGiftCardSuccessCallback implements ResponseListener
{

    public final Function0 successCallback;
    public final String    cardNumber;

    public ApplyGiftCardSuccessCallback(final Function0 successCallback, final String cardNumber)
    {
        this.successCallback = successCallback;
        this.cardNumber = cardNumber;
    }

    @Override
    public final void onResponse(Object response)
    {
        this.successCallback.invoke();
        List source = CheckoutSession.INSTANCE.getData().getAppliedGiftCards();
        // The callback runs before this removal, so while it runs the card is still in the applied
        // list.
        CollectionsKt.removeAll(source, new CardNumberMatcher(this.cardNumber));
    }
}
