/*
 * Takes a success flag and an offer id from an earlier step: on success it sets the standard
 * delivery method, and on failure it calls onError and logs.
 */
package com.ixnevia.android.account.checkoutpreferences

import app.account.checkout.preferences.callbacks.DefaultDeliveryMethodCallback
import com.ixnevia.android.utils.NNSettingsString

import timber.log.Timber

class SetDefaultDeliveryLambda(val onSuccess: () -> Unit, val onError: () -> Unit) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, offerId: String) {
        if (success) {
            // The key is read from NNSettingsString, and the callback receives this object so it
            // can reach onSuccess and onError.
            CheckoutPreferencesRestClient.setDeliveryMethod(NNSettingsString("CheckoutPrefsDeliveryStandardKey"), DefaultDeliveryMethodCallback(this))
        } else {
            onError()
            Timber.d(null as Throwable?, "CheckoutPreferences default: Unable to setDeliveryType")
        }
    }
}
