package com.ixnevia.android.account.checkoutpreferences

/**
 * The central store for Checkout Preference data items.
 */

object CheckoutPreferencesManager {

    var data: CheckoutPreferenceData = CheckoutPreferenceData()
    fun reset() {
        data = CheckoutPreferenceData()
    }
}
