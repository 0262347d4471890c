/*
 * Forms the first step of a chained load: once checkout preferences arrive, invoking this object
 * starts the saved-cards request.
 */
package com.ixnevia.android.account.checkoutpreferences

import app.account.checkout.preferences.callbacks.SavedCardsErrorCallback
import app.account.checkout.preferences.callbacks.SavedCardsLoadedCallback
import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferences

class CheckoutPrefsLoadedLambda(val onSuccess: () -> Unit, val onError: () -> Unit) : (CheckoutPreferences) -> Unit {
    // Once the preferences are loaded, the saved cards are fetched next
    override fun invoke(checkoutPrefs: CheckoutPreferences) {
        // Both callbacks receive this object, which exposes onSuccess and onError as public vals,
        // and the loaded callback also receives the preferences just fetched.
        CheckoutPreferencesRestClient.getSavedCards(SavedCardsLoadedCallback(this, checkoutPrefs), SavedCardsErrorCallback(this))
    }
}
