/*
 * On success, casts the response to PreferenceAddressData and stores its data in
 * CheckoutPreferencesManager, then hands the callback only that data's addresses.
 */
package com.ixnevia.android.account.checkoutpreferences

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.account.checkoutpreferences.model.PreferenceAddressData

class PreferenceAddressListener<T>(callback: (Any) -> Unit) : Listener<T> {
    val callback: (Any) -> Unit = callback

    override fun onResponse(o: T) {
        val data = o as PreferenceAddressData
        CheckoutPreferencesManager.data.setPreferenceAddress(data.data)
        callback(data.data.addresses)
    }
}
