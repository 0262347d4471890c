/*
 * Maps a JSON object whose "stores" and "pickupPoints" entries both become CollectionPoints,
 * alongside an integer total that defaults to 0.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CollectionData(@JsonProperty(value = "stores") val collectionPoints: CollectionPoints,
                          @JsonProperty(value = "pickupPoints") val pickUpPoints: CollectionPoints,
                          @JsonProperty(value = "total") val total: Int = 0)
