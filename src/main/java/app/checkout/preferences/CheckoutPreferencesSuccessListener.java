/*
 * Bridges a successful Play services Task to the activity: the task result is ignored and the
 * activity is asked to request the current location.
 */
package app.checkout.preferences;

import com.ixnevia.android.account.checkoutpreferences.CheckoutPreferencesActivity;

public final class CheckoutPreferencesSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Object> {
    public final CheckoutPreferencesActivity activity;

    public CheckoutPreferencesSuccessListener(CheckoutPreferencesActivity checkoutPreferencesActivity) {
        this.activity = checkoutPreferencesActivity;
    }

    @Override
    public final void onSuccess(Object result) {
        activity.requestCurrentLocation();
    }
}
