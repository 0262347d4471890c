/*
 * Applies a gift card response to the shared checkout session. With no errors, the applied gift
 * card list is cleared, refilled with the response's cards and handed to the success callback;
 * otherwise the first error's message goes to the failure callback. Because the list is replaced
 * rather than merged, it holds only the cards from the latest response.
 */
package app.checkout.callbacks;

import com.ixnevia.android.checkout.card.giftcard.model.GiftCard;
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardBaseResponse;
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardData;
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardError;
import com.ixnevia.android.checkout.card.giftcard.model.GiftCardResponse;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.extensions.ExtensionsKt;
import app.net.request.ResponseListener;

public final class GiftCardResponseHandler implements ResponseListener
{

    public final Function1 failureCallback;
    public final Function1 successCallback;

    public GiftCardResponseHandler(final Function1 failureCallback, final Function1 successCallback)
    {
        this.failureCallback = failureCallback;
        this.successCallback = successCallback;
    }

    @Override
    public final void onResponse(Object response)
    {
        GiftCardBaseResponse giftCardResponse = (GiftCardResponse) response;

        if (ExtensionsKt.isNullOrEmpty(giftCardResponse.getErrors()))
        {
            CheckoutSession session = CheckoutSession.INSTANCE;
            // Clearing first means a response with no data or no cards leaves the list empty: data
            // == null gives emptyList, and addAll adds nothing.
            session.getData().getAppliedGiftCards().clear();
            List<GiftCard> cards = session.getData().getAppliedGiftCards();
            List<GiftCard> giftCards = null;
            GiftCardData data = (GiftCardData) giftCardResponse.getData();
            if (data != null)
            {
                giftCards = data.getGiftCards();
            }
            if (giftCards == null)
            {
                giftCards = CollectionsKt.emptyList();
            }
            cards.addAll(giftCards);

            // The success callback gets the refilled session list, read back from the session
            // after addAll.
            this.successCallback.invoke(session.getData().getAppliedGiftCards());
        }
        else
        {
            Object message = null;
            List errors = giftCardResponse.getErrors();
            if (errors != null)
            {
                // Only the first error's message is reported; any further errors are dropped.
                GiftCardError firstError = (GiftCardError) CollectionsKt.first(errors);
                if (firstError != null)
                {
                    message = firstError.getMessage();
                }
            }

            if (message == null)
            {
                // A null message becomes an empty string, so the failure callback never receives
                // null.
                message = "";
            }

            this.failureCallback.invoke(message);
        }

    }
}
