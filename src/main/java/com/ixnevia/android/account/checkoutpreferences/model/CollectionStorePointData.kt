/*
 * Maps the JSON collectionPoint field onto the storeDetail property.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CollectionStorePointData (
    @JsonProperty("collectionPoint") val storeDetail: CollectionStoresInfo
)
