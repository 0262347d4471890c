/*
 * Jackson-mapped wrapper reading the JSON key data into collectionData; unlike its search
 * counterpart, not parcelable.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class UsedCollectionPoints(
    @JsonProperty("data")
    val collectionData: CollectionData
)
