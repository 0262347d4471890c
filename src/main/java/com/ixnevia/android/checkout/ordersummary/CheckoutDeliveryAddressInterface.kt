/*
 * Address contract for checkout screens: implementers must supply storeName and
 * orderCompleteFormat, and the other three default to empty strings.
 */
package com.ixnevia.android.checkout.ordersummary

import androidx.annotation.Keep

@Keep
@SuppressWarnings("WeakerAccess")
interface CheckoutDeliveryAddressInterface {
    fun storeName(): String?
    val orderCompleteFormat: String
    val orderSummaryFormat: String
        get() = ""
    val orderPickupFormat: String
        get() = ""
    val name: String
        get() = ""
}
