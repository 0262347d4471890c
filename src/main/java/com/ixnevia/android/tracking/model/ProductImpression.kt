/*
 * Converts products from many screens into one impression record and turns that record into a
 * Bundle of analytics item fields. Each secondary constructor maps one source product type onto
 * the primary constructor. Where the source gives only an id, the name is blank and the price is
 * 0.0. The currency default reads CurrencyManager's code when the record is built. Only the list
 * and wear-with constructors fill categories, so item_category in the bundle is null for all other
 * sources and for paths with fewer than two entries.
 */
package com.ixnevia.android.tracking.model

import androidx.core.os.bundleOf
import com.ixnevia.android.homescreen.model.HomescreenProduct
import com.ixnevia.android.homescreen.model.JustForYouProduct
import com.ixnevia.android.homescreen.model.NewInProducts
import com.ixnevia.android.homescreen.model.ProductScrollItem
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.shop.pdp.model.WearWithProducts
import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem
import com.ixnevia.android.trendinghub.model.TrendingHubProduct
import com.cyrolor.framework.nnbase.extensions.NumberUtils
import currency.select.CurrencyManager

data class ProductImpression(
    val id: String,
    val name: String,
    val price: Double,
    val index: Int,
    val currency: String = CurrencyManager.currencyCode,
    val britetro: Boolean = false,
    val categories: List<String> = emptyList()
) {

    /**
     * When tracking info is missing, categories is an empty list, so item_category later comes out
     * null.
     */
    constructor(product: ListProduct, index: Int) : this(
        product.productId,
        product.name,
        product.cost,
        index,
        categories = product.trackingCategoriesInfo?.categories ?: emptyList()
    )

    constructor(product: TrendingHubProduct, index: Int) : this(
        product.productId,
        product.name,
        product.cost,
        index
    )

    constructor(product: ApiWishListItem, index: Int) : this(
        product.webProductId,
        product.name,
        product.getCost(),
        index
    )

    constructor(product: ProductDetails, index: Int) : this(
        product.productId,
        product.name,
        product.cost,
        index
    )

    /**
     * Scroll items and new-in products supply only an id here, so impressions from them report no
     * name and zero price.
     */
    constructor(product: ProductScrollItem, index: Int) : this(
        product.productId,
        "",
        0.0,
        index
    )

    constructor(product: NewInProducts, index: Int) : this(
        product.productId,
        "",
        0.0,
        index
    )

    constructor(product: JustForYouProduct, index: Int) : this(
        product.productId,
        product.productName,
        NumberUtils.orZero(product.price.toDoubleOrNull()),
        index
    )

    constructor(product: WearWithProducts, index: Int) : this(
        product.productId,
        product.name,
        product.cost,
        index,
        britetro = product.isBritetro,
        categories = product.category ?: emptyList()
    )

    /**
     * Used when a caller holds just an id; name and price stay blank and zero.
     */
    constructor(productId: String, index: Int) : this(
        productId,
        "",
        0.0,
        index
    )

    constructor(product: HomescreenProduct, index: Int) : this(
        product.productId,
        product.name,
        NumberUtils.orZero(product.cost),
        index
    )

    // The item category is the second-to-last entry of the category path; the index is reported 1-based.
    fun toBundle() = bundleOf(
        "item_id" to id,
        "item_name" to name,
        "item_category" to categories.getOrNull(categories.lastIndex - 1),
        "price" to price,
        "index" to index + 1
    )
}
