/*
 * Caches the fetched preference address data in the shared store, then gives the callback only its
 * address list.
 */
package app.checkout.preferences;

import app.net.request.ResponseListener;

import com.ixnevia.android.account.checkoutpreferences.model.PreferenceAddressData;

import kotlin.jvm.functions.Function1;

public final class PreferenceAddressListener implements ResponseListener {
    public final Function1 callback;

    public PreferenceAddressListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        PreferenceAddressData data = (PreferenceAddressData) response;
        // The whole data object is stored, not just the addresses, and this happens before the
        // callback runs.
        CheckoutStore.INSTANCE.getData().setPreferenceAddress(data.getData());
        callback.invoke(data.getData().getAddresses());
    }
}
