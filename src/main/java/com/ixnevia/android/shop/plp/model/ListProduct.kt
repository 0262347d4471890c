/*
 * Models one product in a product list, built from JSON by Jackson, and copies key fields into the
 * filterable base's orphan values so that filters can read them. Prices are not constructor
 * fields: each access reads them from orphan values under currency-specific keys taken from
 * CurrencyManager. Equality and hashing use only productId and sizeKey, so the same product with a
 * different sizeKey counts as a distinct item.
 */
package com.ixnevia.android.shop.plp.model

import currency.select.CurrencyManager
import app.extensions.formatPrice
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnfilters.filters.model.BaseFilterable
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.shop.pdp.model.TrackingCategoriesInfo
import com.ixnevia.android.shop.pdp.model.Variant

data class ListProduct(
    @JsonProperty("name") val name: String,
    @JsonProperty("prodid") val productId: String,
    @JsonProperty("promotionImage") val promotionImage: String = "",
    @JsonProperty("swatches") val swatches: List<Swatch> = emptyList(),
    @JsonProperty("category") val categories: String? = "",
    @JsonProperty("type") val types: String? = "",
    @JsonProperty("dateSort") private val dateSort: Int = 0,
    @JsonProperty("isTrending") val isTrending: Boolean? = false,
    @JsonProperty("trackingCategoriesInfo") val trackingCategoriesInfo: TrackingCategoriesInfo? = null,
    @JsonProperty("hasPriceRange") val hasPriceRange: Boolean = false
) : BaseFilterable() {

  @JsonIgnore
  var trendingPromo = false

  @JsonIgnore
  var britetroRecommendation = false

  @JsonIgnore
  var sizeLabel: String = ""

  /**
   * Defaults to "0" and takes part in equality and hashCode, so changing it while the object sits
   * in a hash set or map breaks lookups.
   */
  @JsonIgnore
  var sizeKey: String = "0"

  @JsonIgnore
  var sizes: ArrayList<Variant> = ArrayList()

  /**
   * dateSort is private, so its text copy in the orphan values is the only way to read it from
   * outside.
   */
  init {
    setOrphanValue("name", name)
    setOrphanValue("prodid", productId)
    setOrphanValue("promotionImage", promotionImage)
    setOrphanValue("dateSort", dateSort.toString())
    setOrphanValue("category", categories)
    setOrphanValue("type", types)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false
    other as ListProduct
    if (productId != other.productId) return false
    if (sizeKey != other.sizeKey) return false
    return true
  }

  override fun hashCode(): Int {
    var result = productId.hashCode()
    result = 31 * result + sizeKey.hashCode()
    return result
  }

  val cost: Double
    get() {
      // A non-numeric value such as "abc" gives 0.0.
      val cost = getOrphanValue(CurrencyManager.instance.nn4mCurrencyCostKey)
      return cost.toDoubleOrNull() ?: 0.0
    }

  /**
   * A cost of zero or below, or one that is not numeric, yields an empty string rather than a
   * formatted price.
   */
  val formattedCost: String
    get() =
      getOrphanValue(CurrencyManager.instance.nn4mCurrencyCostKey)
          .toDoubleOrNull()
          ?.takeIf { it > 0 }
          ?.formatPrice()
          ?: ""

  val wasCost: Double
    get() {
      val cost = getOrphanValue(CurrencyManager.instance.nn4mCurrencyWasCostKey)
      return cost.toDoubleOrNull() ?: 0.0
    }

  val formattedWasCost: String
    get() =
      getOrphanValue(CurrencyManager.instance.nn4mCurrencyWasCostKey)
          .toDoubleOrNull()
          ?.takeIf { it > 0 }
          ?.formatPrice()
          ?: ""
}
