package com.ixnevia.android.currency.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One shipping country with the currency its prices are shown in. The profile key is the
 * backend's currency profile ({CURRENCY_RI_PROFILE}); the cost keys name the product fields that
 * hold the price and the old price in this currency.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CurrencyCountry(
    @JsonProperty("CountryName") val countryName: String = "",
    @JsonProperty("IsoCode") val isoCode: String = "",
    @JsonProperty("CurrencyCode") val currencyCode: String = "",
    @JsonProperty("CurrencySymbol") val currencySymbol: String = "",
    @JsonProperty("ProfileKey") val profileKey: String = "",
    @JsonProperty("CostKey") val costKey: String = "cost",
    @JsonProperty("WasCostKey") val wasCostKey: String = "wascost",
    @JsonProperty("Default") val defaultCountry: Boolean = false
)
