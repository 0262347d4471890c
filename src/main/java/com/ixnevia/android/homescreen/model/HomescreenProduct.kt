/*
 * Represents one home-screen product, built directly or from a new-in, trending-hub or list
 * product. It decides whether its detail page uses the half view from two settings values: a
 * category list and a product-id pattern.
 */
package com.ixnevia.android.homescreen.model

import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import com.ixnevia.android.utils.NNSettingsString
import com.fasterxml.jackson.databind.type.CollectionType
import com.cyrolor.framework.nnfilters.filters.model.BaseFilterable
import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.trendinghub.model.TrendingHubProduct

data class HomescreenProduct(
    val productId: String,
    val name: String,
    val cost: Double = 0.0,
    val wasCost: Double = 0.0,
    val hasVariantPrice: Boolean? = false,
    val image: String? = "",
    val categoriesInfo: List<String> = emptyList()
) : BaseFilterable() {

    constructor(product: NewInProducts) : this(
        productId = product.productId,
        name = product.productName,
        cost = product.cost,
        wasCost = product.wascost,
        hasVariantPrice = product.hasPriceRange,
        image = product.image,
        categoriesInfo = product.trackingCategoriesInfo?.categories ?: emptyList()
    )

    /**
     * Trending-hub products supply no image or categories, so image stays an empty string and
     * categoriesInfo stays empty, leaving isHalfMast to depend on the id pattern alone.
     */
    constructor(product: TrendingHubProduct) : this(
        productId = product.productId,
        name = product.name,
        cost = product.cost,
        wasCost = product.wasCost,
        hasVariantPrice = product.hasPriceRange
    )

    /**
     * List products supply no was-cost or price-range flag, so these keep their defaults of 0.0
     * and false.
     */
    constructor(product: ListProduct) : this(
        productId = product.productId,
        name = product.name,
        cost = product.cost,
        image = product.promotionImage,
        categoriesInfo = product.trackingCategoriesInfo?.categories ?: emptyList()

    )

    fun isHalfMast(): Boolean {
        val categoriesType: CollectionType =
            Mapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)
        // Any failure reading or parsing the setting yields an empty list, so no category matches
        // and only the id pattern decides.
        val halfViewCategories: List<String> = try {
            Mapper.get().readValue(
                NNSettingsString("PDPHalfViewCategories"),
                categoriesType
            )
        } catch (e: Exception) {
            emptyList<String>()
        }

        val matchesHalfCategory = halfViewCategories.any {
            categoriesInfo.contains(it).orFalse()
        }

        val kidProductRegex = NNSettingsString("PDPKidsProductRegex")
        // matches requires the whole product id to fit the pattern, not just part of it.
        val isKidPdp = productId.matches(kidProductRegex.toRegex())

        return isKidPdp || matchesHalfCategory

    }
}
