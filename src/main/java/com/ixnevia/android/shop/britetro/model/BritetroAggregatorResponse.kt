/*
 * Wraps the JSON data object as a product, which is nullable.
 */
package com.ixnevia.android.shop.britetro.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BritetroAggregatorResponse(@JsonProperty("data") val product: BritetroAggregatorProduct?)
