/*
 * Holds a product-detail payload that Jackson deserializes, and derives display values from it:
 * current, original and one-third prices, outfit swatches, a fabric-and-care text block and a
 * half-view flag. Each price getter first evaluates hasVariantPricing.then over
 * sizes.getLowestVariantPrice. Whenever that expression yields null, the elvis falls back to a
 * private getter. That getter takes the first entry in priceInfo.prices whose name equals a
 * settings string. The init block pushes the product's flag into every variant, so variants and
 * product agree from construction on.
 */
package com.ixnevia.android.shop.pdp.model

import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.extensions.then
import app.telemetry.Telemetry
import currency.select.CurrencyManager
import app.extensions.formatPrice
import app.extensions.getLowestVariantPrice
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.type.CollectionType

data class ProductDetails(
    @param:JsonProperty("displayName") val name: String,
    @param:JsonProperty("urlFriendlyName") val urlFriendlyName: String,
    @param:JsonProperty("productId") val productId: String,
    @param:JsonProperty("variants") val sizes: List<Variant> = listOf(),
    @param:JsonProperty("priceInfo") private val priceInfo: PriceInfo,
    @param:JsonProperty("htmlDescription") val webDescription: String?,
    @param:JsonProperty("swatches") val swatches: List<Swatch> = listOf(),
    @param:JsonProperty("mediaIcons") val mediaIcons: List<String> = listOf(),
    @param:JsonProperty("trackingCategoriesInfo") val trackingCategoriesInfo: TrackingCategoriesInfo? = null,
    @param:JsonProperty("images") private val images: List<Thumbnail> = listOf(),
    @param:JsonProperty("washCareInfo") private val washCareInfo: List<String> = listOf(),
    @param:JsonProperty("materialCompositionInfo") private val materialCompositionInfo: List<String> = listOf(),
    @param:JsonProperty("hasPriceRange") val hasVariantPricing: Boolean = false,
    @param:JsonProperty("videos") val videos: List<PDPVideo>? = null,
    @param:JsonProperty("swatchInfo") val swatchInfo: SwatchesResponse? = null
) {

    @JsonIgnore
    fun getImages(): List<String> {
        return images.map { it.imageUrl }
    }

    init {
        // Runs after all constructor properties are assigned, so each Variant in sizes receives
        // the product-level hasVariantPricing value.
        sizes.forEach { it.hasVariantPricing = hasVariantPricing }
    }

    @JsonIgnore
    private fun getProductCost(): Double =
        priceInfo.prices.firstOrNull { it.name == NNSettingsString("PDPPriceKey", "ListPrice") }?.value
            ?: 0.0

    @JsonIgnore
    private fun getProductCostFormatted(): String {
        // A currency mismatch is only logged; formatting still goes ahead with the payload's own
        // currency.
        if (!(priceInfo.currencyCode == CurrencyManager.currencyCode)) {
            Telemetry.logEvent("Unexpected currency")
        }

        return priceInfo.prices.firstOrNull { it.name == NNSettingsString("PDPPriceKey", "ListPrice") }
            ?.let {
                // A server-supplied formattedMinValue wins; otherwise a FormattedCostSupplier is
                // built only for a positive value, and a missing entry falls through to "".
                it.formattedMinValue ?: (it.value > 0.0).then(FormattedCostSupplier(it))
            } ?: ""
    }

    @JsonIgnore
    private fun getProductKlarnaCostFormatted(): String {
        if (!(priceInfo.currencyCode == CurrencyManager.currencyCode)) {
            Telemetry.logEvent("Unexpected currency")
        }

        return priceInfo.prices.firstOrNull { it.name == NNSettingsString("PDPPriceKey", "ListPrice") }
            ?.let {
                (it.value / 3).takeIf { it > 0.0 }?.let { it.formatPrice(priceInfo.currencyCode) }
            } ?: ""
    }

    @JsonIgnore
    private fun getProductWasCost(): Double =
        priceInfo.prices.firstOrNull { it.name == NNSettingsString("PDPWasPriceKey", "OriginalPrice") }?.value
            ?: 0.0

    private fun getProductWasCostFormatted(): String = priceInfo.prices.firstOrNull {
        it.name == NNSettingsString("PDPWasPriceKey", "OriginalPrice")
    }?.let {
        (it.value > 0.0).then(FormattedWasCostSupplier(it))
    } ?: ""

    @get:JsonIgnore
    val cost: Double get() {
        // The elvis also catches the case where variant pricing is on but no lowest variant price
        // is found, so cost then comes from the product-level list price.
        var response = hasVariantPricing.then { sizes.getLowestVariantPrice()?.value }
            ?: getProductCost()
        return response
    }

    @get:JsonIgnore
    val wasCost: Double get() {
        var response = hasVariantPricing.then {
            sizes.getLowestVariantPrice(NNSettingsString("PDPWasPriceKey", "OriginalPrice"))?.value
        } ?: getProductWasCost()
        return response
    }

    @get:JsonIgnore
    val costFormatted: String get() {
        var response = hasVariantPricing.then { sizes.getLowestVariantPrice()?.formattedValue }
            ?: getProductCostFormatted()
        return response
    }

    @JsonIgnore
    fun getKlarnaCostFormatted(): String {
        // Applies the same divide-by-three rule as the private fallback, but to the lowest variant
        // price instead of the product price.
        var response = hasVariantPricing.then {
            sizes.getLowestVariantPrice()?.let {
                (it.value / 3).takeIf { it > 0.0 }?.let { it.formatPrice(priceInfo.currencyCode) }
            }
        } ?: getProductKlarnaCostFormatted()
        return response
    }

    @get:JsonIgnore
    val wasCostFormatted: String get() {
        // The check runs even on the variant branch, which uses formattedValue as supplied and
        // never reformats it.
        if (!(priceInfo.currencyCode == CurrencyManager.currencyCode)) {
            Telemetry.logEvent("Unexpected currency")
        }

        var response = hasVariantPricing.then {
            sizes.getLowestVariantPrice(NNSettingsString("PDPWasPriceKey", "OriginalPrice"))?.let {
                it.formattedValue
            }
        } ?: getProductWasCostFormatted()
        return response
    }

    @get:JsonIgnore
    val getTheOutfitSwatches: List<Swatch> get() {
        var swatches = mutableListOf<Swatch>().apply {
            swatchInfo?.let { response ->
                response.swatchItems.map { Swatch(it.image, it.productId) }.forEach { add(it) }
            }
        }.toMutableList().apply {
            // The source swatch is always appended last, even when swatchInfo is null, which
            // yields Swatch(null, "").
            add(Swatch(swatchInfo?.source?.image, swatchInfo?.source?.productId ?: ""))
        }
        return swatches
    }

    val fabricAndCare: String
        get() {
            var content = ""
            // Every material entry, then every care entry, goes into the PDPFabricItemFormat
            // template at {ITEM}. For example, ["Cotton"] and ["Wash 30"] give two formatted items
            // concatenated in that order.
            materialCompositionInfo.forEach {
                content += NNSettingsString("PDPFabricItemFormat").replace("{ITEM}", it)
            }
            washCareInfo.forEach { content += NNSettingsString("PDPFabricItemFormat").replace("{ITEM}", it) }

            // The concatenated items are wrapped in the PDPFabricFormat template only when at
            // least one exists; otherwise the result stays "".
            if (content.isNotEmpty()) {
                content = NNSettingsString("PDPFabricFormat").replace("{ITEMS}", content)
            }

            return content
        }

    @JsonIgnore
    fun isHalfMast(): Boolean {
        val halfViewCategoriesType: CollectionType =
            Mapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)
        // The PDPHalfViewCategories setting is parsed as a JSON string list. Any parse failure
        // gives an empty list, so only the kids rule can then return true.
        val fullHalfViewCategories: List<String> = try {
            Mapper.get().readValue<List<String>>(
                NNSettingsString("PDPHalfViewCategories"),
                halfViewCategoriesType
            )
        } catch (e: Exception) {
            emptyList<String>()
        }
        var halfMastCategoryRule =
            fullHalfViewCategories.any { trackingCategoriesInfo?.categories?.contains(it).orFalse() }
        // Regex.matches requires the whole productId to match, not just a substring.
        var kidsRule = Regex(NNSettingsString("PDPKidsProductRegex")).matches(productId)
        return kidsRule || halfMastCategoryRule
    }
}
