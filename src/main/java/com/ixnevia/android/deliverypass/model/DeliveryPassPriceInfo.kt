/*
 * Jackson-bound Delivery Pass price data: currency codes plus a list of named prices.
 */
package com.ixnevia.android.deliverypass.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import com.ixnevia.android.utils.NNSettingsString

/**
 * listPrice is set once at construction: the first matching name wins, and it is null when prices
 * is empty or no name matches.
 */
data class DeliveryPassPriceInfo constructor(
    @JsonProperty("currencyCode") val currencyCode: String,
    @JsonProperty("currencyProfileCode") val currencyProfileCode: String,
    @JsonProperty("prices") val prices: List<DeliveryPassPrices>
) {
    // The price whose name matches the configured delivery pass price key
    @JsonIgnore
    val listPrice: DeliveryPassPrices? = prices.firstOrNull { it.name == NNSettingsString("DeliveryPassPriceKey") }
}
