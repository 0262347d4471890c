/*
 * Holds the top-level response, whose "data" key holds the card list.
 */
package com.ixnevia.android.account.cards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SavedCardsObject(
    @JsonProperty("data") val data: SavedCardsList
)
