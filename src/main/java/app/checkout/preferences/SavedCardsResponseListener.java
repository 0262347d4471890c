/*
 * Caches the loaded saved cards in the shared checkout store and passes the same card list to the
 * callback.
 */
package app.checkout.preferences;

import com.ixnevia.android.account.cards.model.SavedCardsObject;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function1;

public final class SavedCardsResponseListener implements ResponseListener {
    public final Function1 callback;

    public SavedCardsResponseListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        // Any other response type throws ClassCastException here, before the store is touched.
        SavedCardsObject savedCardsObject = (SavedCardsObject) response;
        CheckoutStore.INSTANCE.getData().setSavedCards(savedCardsObject.getData().getSavedCards());
        callback.invoke(savedCardsObject.getData().getSavedCards());
    }
}
