/*
 * Reads one Stores entry: the nested Store plus its Distance and StockQuantity, ignoring other
 * fields.
 */
package com.ixnevia.android.shop.checkstock.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class StoreStock(
    @JsonProperty("Store") val store: Store,
    @JsonProperty("Distance") private val distance: Double,
    @JsonProperty("StockQuantity") private val quantity: Int
) {
    /**
     * Pushes the private distance and quantity onto the Store at construction, so
     * CheckStockResponse.getStores callers see them.
     */
    init {
        store.distance = distance
        store.quantity = quantity
    }
}
