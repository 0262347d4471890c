/*
 * Maps the JSON key maskedCardNumber onto one required string property.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CreditCardPaymentInstrument(
    @JsonProperty("maskedCardNumber")
    val maskedCardNumber: String
)
