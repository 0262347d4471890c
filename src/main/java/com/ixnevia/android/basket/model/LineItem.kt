/*
 * Holds one basket line as mapped from JSON by Jackson and turns it into Firebase Analytics
 * parameter bundles. The three bundle builders share item id, name and list price but each picks
 * the category tier in its own way. The quantity-change builder takes its count from the caller.
 */
package com.ixnevia.android.basket.model

import android.os.Bundle
import androidx.core.os.bundleOf
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixnevia.android.utils.ViewType

data class LineItem(
    @JsonProperty("ProductId") val productId: String,
    @JsonProperty("WebProductId") val webProductId: String,
    @JsonProperty("DisplayName") val displayName: String,
    @JsonProperty("TotalPrice") val totalPrice: Double,
    @JsonProperty("VariantGroupIdentifier") val variantGroupIdentifier: VariantGroupIdentifier,
    @JsonProperty("VariantGroupIdentifierString") val variantGroupIdentifierString: String = "",
    @JsonProperty("SizeDescription") val sizeName: String,
    @JsonProperty("Prices") val prices: ProductPrices,
    @JsonProperty("CurrentOnHandQuantity") val maxQuantity: Int,
    @JsonProperty("MigratedFromPreviousBasket") val migratedItem: Boolean,
    @JsonProperty("TrackingVariantId") val trackingVariantId: String? = "",
    @JsonProperty("TrackingCategoryTiers") val trackingCategoryTiers: List<TrackingCategoryTier>? = emptyList(),
    @JsonProperty("ShippingMethodName") val shippingMethodName: String?,
    @JsonProperty("ColourName") val colourName: String,
    @JsonProperty("Quantity") val quantity: Int,
    @JsonProperty("ServiceLevelName") val serviceLevelName: String?,
    @JsonProperty("IsDeliveryPass") val isDeliveryPass: Boolean = false
) : ViewType {

    /**
     * Takes the text after the last comma of the variant group id, so "12,34,M" gives "M"; with no
     * comma the whole id is kept. JsonIgnore keeps it out of JSON mapping.
     */
    @JsonIgnore
    var sizeKey = variantGroupIdentifier.id.split(",").last()

    /**
     * Starts empty and is kept out of JSON mapping.
     */
    @JsonIgnore
    var currency = ""

    /**
     * Every LineItem reports the same view type, 3.
     */
    override val viewType: Int get() {
        return 3
    }

    /**
     * Category is the second-to-last tier: with three tiers it reads index 1, while with one tier
     * the index is -1 and getOrNull gives null. It is also null when the tier list is null.
     */
    fun toBundle(): Bundle {
        return bundleOf(
            FirebaseAnalytics.Param.ITEM_ID to productId,
            FirebaseAnalytics.Param.ITEM_NAME to displayName,
            FirebaseAnalytics.Param.ITEM_CATEGORY to (trackingCategoryTiers?.getOrNull(trackingCategoryTiers.size - 2)?.displayName),
            FirebaseAnalytics.Param.PRICE to prices.listPrice,
            FirebaseAnalytics.Param.QUANTITY to quantity
        )
    }

    /**
     * Unlike toBundle, category and division both come from the first tier and subcategory from
     * the second, each null when that tier is missing.
     */
    fun toDeliveryPassBundle(): Bundle {
        return bundleOf(
            FirebaseAnalytics.Param.ITEM_ID to productId,
            FirebaseAnalytics.Param.ITEM_NAME to displayName,
            FirebaseAnalytics.Param.ITEM_CATEGORY to trackingCategoryTiers?.getOrNull(0)?.displayName,
            FirebaseAnalytics.Param.PRICE to prices.listPrice,
            FirebaseAnalytics.Param.QUANTITY to quantity,
            "size" to sizeName,
            "division" to trackingCategoryTiers?.getOrNull(0)?.displayName,
            "subcategory" to trackingCategoryTiers?.getOrNull(1)?.displayName
        )
    }

    /**
     * The quantity parameter shadows the property, so the bundle records the count passed in, not
     * the stored one. Category is picked as in toBundle.
     */
    fun toQuantityChangeBundle(quantity: Int): Bundle {
        return bundleOf(
            FirebaseAnalytics.Param.ITEM_ID to productId,
            FirebaseAnalytics.Param.ITEM_NAME to displayName,
            FirebaseAnalytics.Param.ITEM_CATEGORY to (trackingCategoryTiers?.getOrNull(trackingCategoryTiers.size - 2)?.displayName),
            FirebaseAnalytics.Param.PRICE to prices.listPrice,
            FirebaseAnalytics.Param.QUANTITY to quantity
        )
    }
}
