/*
 * Pairs a gift card number with an integer amount; the JSON key amount fills amountGiftCard.
 */
package com.ixnevia.android.orderhistory.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GiftCardPaymentInstruction(
    @JsonProperty("cardNumber")
    val cardNumber: String,
    @JsonProperty("amount")
    val amountGiftCard: Int
)
