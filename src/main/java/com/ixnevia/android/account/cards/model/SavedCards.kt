/*
 * Holds one saved payment card read from JSON and shown as a list row with a constant view type.
 * Every field except prefSelected comes from the JSON. prefSelected is ignored by Jackson and
 * stays mutable so selection can be set after loading. expiryYearFormat and brand are derived from
 * the parsed fields.
 */
package com.ixnevia.android.account.cards.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.ViewType

import com.ixnevia.android.utils.NNSettingsString

data class SavedCards (
    @JsonProperty("id") val id: String,
    @JsonProperty("cardName") val cardName: String = "",
    @JsonProperty("expiryMonth") val expiryMonth: String = "",
    @JsonProperty("expiryYear") val expiryYear: String = "",
    @JsonProperty("holderName") val holderName: String = "",
    @JsonProperty("last4Digits") val last4Digits: String = "",
    @JsonProperty("expired") val expired: Boolean = false,
    @JsonProperty("billingAddress") val address: CardAddress?,
    @JsonIgnore var prefSelected: Boolean = false
) : ViewType {
    /**
     * Computed once at construction. "2027" becomes "27", a shorter string is kept whole, and an
     * empty year stays empty.
     */
    val expiryYearFormat = expiryYear.takeLast(2)

    /**
     * Compares the card name against configured setting strings and gives the brand code setting; an unmatched
     * or empty name yields an empty brand code.
     */
    val brand: String
        get() = when (cardName) {
            // when compares with equals, so the card name must match a setting string exactly, and
            // the first match wins.
            NNSettingsString("SavedCardsVisaOption") -> NNSettingsString("BrandCodeVisa")
            NNSettingsString("SavedCardsMastercardOption") -> NNSettingsString("BrandCodeMastercard")
            NNSettingsString("SavedCardsMaestroOption") -> NNSettingsString("BrandCodeMaestro")
            NNSettingsString("SavedCardsAmexOption") -> NNSettingsString("BrandCodeAmericanExpress")
            else -> ""
        }

    /**
     * Every card reports the same view type.
     */
    override val viewType: Int
        get() = 5
}
