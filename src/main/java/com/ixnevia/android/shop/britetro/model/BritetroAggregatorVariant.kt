/*
 * Keeps only a variant's stock count, read from inventoryQuantity.
 */
package com.ixnevia.android.shop.britetro.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BritetroAggregatorVariant(@JsonProperty("inventoryQuantity") val quantity: Int)
