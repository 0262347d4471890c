/*
 * Payload of an add call: one gift card, or null when absent.
 */
package com.ixnevia.android.checkout.card.giftcard.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AddGiftCardData(
    @JsonProperty("giftCard") val giftCard: GiftCard? = null
)
