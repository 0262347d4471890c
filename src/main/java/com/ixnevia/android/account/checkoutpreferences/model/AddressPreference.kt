/*
 * Maps the nullable "id" field of an address preference from JSON.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AddressPreference(
    @JsonProperty("id") val id: String?
)
