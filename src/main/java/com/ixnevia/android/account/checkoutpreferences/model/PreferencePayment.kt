/*
 * Jackson-mapped payment preference; the JSON key preferenceType fills paymentType, and absent
 * fields default to empty strings.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PreferencePayment(
    @JsonProperty("preferenceType")
    val paymentType: String = "",
    @JsonProperty("id")
    val id: String = ""
)
