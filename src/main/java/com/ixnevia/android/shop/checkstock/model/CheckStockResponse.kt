/*
 * Wraps the Stores JSON list of StoreStock entries and ignores unknown fields.
 */
package com.ixnevia.android.shop.checkstock.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CheckStockResponse(@JsonProperty("Stores") private val stores: List<StoreStock>) {
    /**
     * Unwraps each entry; distance and quantity already sit on each Store, set by StoreStock's
     * init.
     */
    fun getStores(): List<Store> = stores.map { it.store }
}
