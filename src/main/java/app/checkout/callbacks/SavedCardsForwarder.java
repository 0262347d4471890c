/*
 * Unwraps a saved cards response down to its list of saved cards and passes that list to the
 * callback; PaymentTypesResponseHandler uses it to feed SavedCardsMerger.
 */
package app.checkout.callbacks;

import com.ixnevia.android.account.cards.model.SavedCardsObject;

import kotlin.jvm.functions.Function1;

import app.net.request.ResponseListener;

public final class SavedCardsForwarder implements ResponseListener
{

    public final Function1 callback;

    public SavedCardsForwarder(final Function1 callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response)
    {
        SavedCardsObject savedCards = (SavedCardsObject) response;
        this.callback.invoke(savedCards.getData().getSavedCards());
    }
}
