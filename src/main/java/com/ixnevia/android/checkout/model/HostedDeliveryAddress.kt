/*
 * Maps a delivery address onto capitalized JSON keys, with postCode stored under PostalCode; every
 * field is nullable, so any part of the address may be null.
 */
package com.ixnevia.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

data class HostedDeliveryAddress(
    @JsonProperty(value = "Street")
    val street: String?,
    @JsonProperty(value = "CountryCode")
    val countryCode: String?,
    @JsonProperty(value = "PostalCode")
    val postCode: String?,
    @JsonProperty(value = "City")
    val city: String?,
    @JsonProperty(value = "HouseNumberOrName")
    val houseNumberOrName: String?,
    @JsonProperty(value = "StateOrProvince")
    val stateOrProvince: String?
)
