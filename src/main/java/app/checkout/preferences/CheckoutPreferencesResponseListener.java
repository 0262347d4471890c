/*
 * Stores fetched checkout preferences in the shared CheckoutStore data, then hands the same
 * preferences object to the callback.
 */
package app.checkout.preferences;

import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferencesResponse;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function1;

public final class CheckoutPreferencesResponseListener implements ResponseListener {
    public final Function1 callback;

    public CheckoutPreferencesResponseListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        CheckoutPreferencesResponse preferencesResponse = (CheckoutPreferencesResponse) response;
        // The store is written before the callback runs, so code reached from the callback already
        // sees the new preferences.
        CheckoutStore.INSTANCE.getData().setCheckoutPreferences(preferencesResponse.getData());
        callback.invoke(preferencesResponse.getData());
    }
}
