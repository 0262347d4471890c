/*
 * Groups the saved checkout choices read from JSON: payment, billing and delivery addresses,
 * delivery type and method, and collection point. Each is nullable, and only deliveryType can be
 * reassigned after construction.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckoutPreferences(
    @JsonProperty("payment") val payment: PaymentPreference?,
    @JsonProperty("billingAddress") val billingAddress: AddressPreference?,
    @JsonProperty("deliveryAddress") val deliveryAddress: AddressPreference?,
    @JsonProperty("deliveryType") var deliveryType: InvariantPreference?,
    @JsonProperty("deliveryMethod") val deliveryMethod: InvariantPreference?,
    @JsonProperty("collectionPoint") val collectionPoint: CollectionPointPreference?
)
