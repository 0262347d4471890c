/*
 * Holds a gift card's number and amount, mapped from JSON by Jackson.
 */
package com.ixnevia.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GiftCard(
    @JsonProperty("CardNumber") val cardNumber: String? = "",
    @JsonProperty("Amount") val amount: Double? = 0.0
)
