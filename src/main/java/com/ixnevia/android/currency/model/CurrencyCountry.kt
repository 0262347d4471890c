package com.ixnevia.android.currency.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * One shipping country with the currency its prices are shown in. The profile key is the
 * backend's currency profile ({CURRENCY_RI_PROFILE}); the cost keys name the product fields that
 * hold the price and the old price in this currency.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CurrencyCountry(
    val countryName: String = "",
    val isoCode: String = "",
    val currencyCode: String = "",
    val currencySymbol: String = "",
    val profileKey: String = "",
    val costKey: String = "cost",
    val wasCostKey: String = "wascost",
    val defaultCountry: Boolean = false
)
