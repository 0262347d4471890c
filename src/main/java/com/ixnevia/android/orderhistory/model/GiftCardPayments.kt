/*
 * Jackson-mapped holder for a gift card number read from the JSON field CardNumber.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GiftCardPayments(
        @JsonProperty("CardNumber")
        val cardNumber: String? = ""
)
