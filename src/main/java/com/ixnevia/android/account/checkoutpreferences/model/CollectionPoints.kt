/*
 * Wraps the JSON "collectionPoints" array as a mutable list of stores, empty by default, with an
 * integer total defaulting to 0.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CollectionPoints(@JsonProperty(value = "collectionPoints")  val stores: MutableList<CollectionStoresInfo> = ArrayList(),
                                                                       @JsonProperty(value = "total") val total: Int = 0)
