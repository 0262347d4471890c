/*
 * Jackson model mapping AddressName to addressType, defaulting to an empty string.
 */
package com.ixnevia.android.login.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LoginAddress(
        @JsonProperty("AddressName") val addressType: String? = ""
)
