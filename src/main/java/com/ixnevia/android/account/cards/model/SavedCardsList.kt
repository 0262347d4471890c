/*
 * Holds the card list found under the JSON "items" key.
 */
package com.ixnevia.android.account.cards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SavedCardsList(
    @JsonProperty("items") val savedCards: ArrayList<SavedCards>
)
