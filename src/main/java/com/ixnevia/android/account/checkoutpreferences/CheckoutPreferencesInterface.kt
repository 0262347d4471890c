/*
 * List rows pass the user's actions up to a single handler: choosing an address, delivery method,
 * payment or delivery type, adding an address, searching for collection points, and switching the
 * disabled state.
 */
package com.ixnevia.android.account.checkoutpreferences

import com.ixnevia.android.account.checkoutpreferences.adapter.CheckoutPreferencesDeliveryTypeAdapter
import com.ixnevia.android.account.checkoutpreferences.model.DeliveryMethod

/**
 * Callbacks for the items of the **Checkout Preferences** list.
 *
 */
interface CheckoutPreferencesInterface {
    fun updateDeliveryAddress(id: String)
    fun changeDeliveryMethod(deliveryMethod: DeliveryMethod)
    fun changePaymentMethod(id: String, preferenceType: String, billingId: String = "")
    fun sectionHeaderButton()
    fun addNewAddress()
    fun searchLocalCollection()
    fun disableState()
    fun enableState()
    fun changeDeliveryType(type: CheckoutPreferencesDeliveryTypeAdapter.Type)
}
