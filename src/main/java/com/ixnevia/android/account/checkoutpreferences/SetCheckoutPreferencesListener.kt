/*
 * On success, casts the response to CheckoutPreferencesResponse, stores its data in
 * CheckoutPreferencesManager and passes the same preferences object to the callback.
 */
package com.ixnevia.android.account.checkoutpreferences

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferences
import com.ixnevia.android.account.checkoutpreferences.model.CheckoutPreferencesResponse

class SetCheckoutPreferencesListener<T>(callback: (CheckoutPreferences) -> Unit) : Listener<T> {
    val callback: (CheckoutPreferences) -> Unit = callback

    override fun onResponse(o: T) {
        val response = o as CheckoutPreferencesResponse
        // Storing happens before the callback runs, so any code the callback triggers already sees
        // the updated manager state.
        CheckoutPreferencesManager.data.setCheckoutPreferences(response.data)
        callback(response.data)
    }
}
