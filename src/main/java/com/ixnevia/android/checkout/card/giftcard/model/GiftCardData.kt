/*
 * Payload listing gift cards. The list defaults to empty but may still be null.
 */
package com.ixnevia.android.checkout.card.giftcard.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GiftCardData(
    @JsonProperty("giftCards") val giftCards: List<GiftCard>? = emptyList()
)
