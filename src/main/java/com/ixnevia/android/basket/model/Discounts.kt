/*
 * Discount summary for a basket: two totals, flags, and discount lists split by level (item,
 * shipping, basket) plus a combined list.
 */
package com.ixnevia.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field has a default, so when a key is missing its field falls back to zero, false or an
 * empty list. The flags are separate fields, and nothing here ties them to the lists or totals.
 */
data class Discounts(
        @JsonProperty("TotalBasketDiscountExcludingShipping")
        val totalBasketDiscountExcludingShipping: Double = 0.0,
        @JsonProperty("TotalExcludingBasketAndShippingDiscounts")
        val totalExcludingBasketAndShippingDiscounts: Double = 0.0,
        @JsonProperty("HasItemLevelDiscounts")
        val hasItemLevelDiscounts: Boolean = false,
        @JsonProperty("AllDiscounts")
        val allDiscounts: List<Discount> = listOf(),
        @JsonProperty("ItemLevelDiscounts")
        val itemLevelDiscounts: List<Discount> = listOf(),
        @JsonProperty("ShippingDiscounts")
        val shippingDiscounts: List<Discount> = listOf(),
        @JsonProperty("BasketDiscounts")
        val basketDiscounts: List<Discount> = listOf(),
        @JsonProperty("HasTotalBasketDiscountExcludingShipping")
        val hasTotalBasketDiscountExcludingShipping: Boolean = false,
        @JsonProperty("HasDiscounts")
        val hasDiscounts: Boolean = false)
