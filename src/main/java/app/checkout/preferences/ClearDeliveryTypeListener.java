/*
 * After a successful request, clears the delivery type on the cached checkout preferences and
 * reports true to the callback.
 */
package app.checkout.preferences;

import app.net.request.ResponseListener;

import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferences;

import kotlin.jvm.functions.Function1;

public final class ClearDeliveryTypeListener implements ResponseListener {
    public final Function1 callback;

    public ClearDeliveryTypeListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        CheckoutPreferences checkoutPreferences = CheckoutStore.INSTANCE.getData().getCheckoutPreferences();
        // If no preferences are cached yet there is nothing to clear, but the callback still gets
        // true.
        if (checkoutPreferences != null) {
            checkoutPreferences.setDeliveryType(null);
        }
        callback.invoke(Boolean.TRUE);
    }
}
