/*
 * Wraps the named prices under the prices key, empty by default.
 */
package com.ixnevia.android.shop.britetro.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BritetroPrices(
    @JsonProperty("prices") val prices: List<BritetroPriceInfo> = listOf()
)
