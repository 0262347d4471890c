/*
 * One gift card's number and amount. Both fields are nullable and default to empty text and 0.0.
 */
package com.ixnevia.android.checkout.card.giftcard.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GiftCard(
    @JsonProperty("cardNumber") val cardNumber: String? = "",
    @JsonProperty("amount") val amount: Double? = 0.0,
)
