/*
 * Jackson-mapped mask table with default mask and length, plus per-brand entries searched by card
 * number.
 */
package com.ixnevia.android.forms.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.IOException

data class CardMasks(
        @JsonProperty("defaultNumberMask") val defaultMask: String,
        @JsonProperty("defaultMaxLengthIncludingDivider") val defaultMaxLength: Int,
        @JsonProperty("cards") val cards: List<CardMask>
) {
    /**
     * Strips non-digits, then returns the first card whose regex matches anywhere. List order
     * decides overlaps; no match gives null.
     */
    @Throws(IOException::class)
    fun getCardMask(cardNumber: String): CardMask? =
            cards.firstOrNull { it.detectRegex.toRegex().containsMatchIn(cardNumber.filter { it.isDigit() }) }
}
