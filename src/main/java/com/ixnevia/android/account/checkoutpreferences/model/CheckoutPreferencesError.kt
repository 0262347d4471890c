/*
 * Holds the "code" string of one JSON error entry.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckoutPreferencesError(
    @JsonProperty("code") val code: String
)
