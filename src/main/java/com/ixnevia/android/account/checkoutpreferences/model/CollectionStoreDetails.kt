/*
 * Outer JSON envelope whose data field holds one collection point's data.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CollectionStoreDetails(
    @JsonProperty("data") val data: CollectionStorePointData
)
