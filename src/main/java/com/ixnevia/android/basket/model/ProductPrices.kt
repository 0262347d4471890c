/*
 * Holds the price figures for one basket product, read by Jackson from the capitalised JSON keys.
 * It also derives one extra value when the object is built. itemLevelDiscounts falls back to an
 * empty list when the constructor gets no value for it.
 */
package com.ixnevia.android.basket.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class ProductPrices(
    @JsonProperty("ListPrice") val listPrice: Double,
    @JsonProperty("OriginalPrice") val originalPrice: Double,
    @JsonProperty("NonDiscountedTotalPrice") val nonDiscountedTotalPrice: Double,
    @JsonProperty("Total") val total: Double,
    @JsonProperty("TotalDiscount") val totalDiscount: Double,
    @JsonProperty("TotalExcludingBasketLevelDiscounts") val totalExcludingBasketLevelDiscounts: Double,
    @JsonProperty("HasItemLevelDiscounts") val hasItemLevelDiscounts: Boolean,
    @JsonProperty("ItemLevelDiscountsApplied") val itemLevelDiscounts: List<Discount> = listOf(),
    @JsonProperty("PriceOfOne") val priceOfOne: Double
) {
    /**
     * Computed once from the constructor values and left out of JSON output. It takes the gap
     * between totalExcludingBasketLevelDiscounts and total off totalDiscount, e.g. 5.0 - (20.0 -
     * 17.0) = 2.0.
     */
    @JsonIgnore
    val productLevelDiscount = totalDiscount - (totalExcludingBasketLevelDiscounts - total)
}
