/*
 * Models a product listing page mapped from JSON, keeping a working product list beside backup
 * copies. Construction flags products as trending unless their promotion image matches a
 * settings-provided exception list. sort reorders productList in place by a named product value,
 * numerically or as text. updateBackup snapshots the current list, and reset restores from the
 * filtered backup when it is non-empty, otherwise from the main one.
 */
package com.ixnevia.android.shop.plp.model

import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsString
import app.trending.TrendingTracker
import com.fasterxml.jackson.annotation.JsonProperty
import currency.select.CurrencyManager

data class ProductList (

        @JsonProperty("page_id") val pageId: String = "",
        @JsonProperty("Products") var productList : ArrayList<ListProduct>  = arrayListOf(),
        @JsonProperty("Metadata") val metaData: PlpMetaData? = null
) {
    private val ascendingSort = "ASC"
    private val descendingSort = "DESC"

    /**
     * Shallow copy made before init runs: it shares the ListProduct objects, so init's trending
     * flags appear here, but sorting productList leaves its order alone.
     */
    var productListBackup : ArrayList<ListProduct> = ArrayList(productList.toMutableList())
    /**
     * Empty unless assigned from outside; while it has any items, reset restores from it instead
     * of productListBackup.
     */
    var filteredProductListBackup : ArrayList<ListProduct> = arrayListOf()

    init {
        val javaType = JsonMapper.get().typeFactory.constructCollectionType(List::class.java, String::class.java)
        val trendingList: List<String> = try {
            JsonMapper.get().readValue(NNSettingsString("PLPTrendingBadgeExceptionList"), javaType)
        } catch (e : Exception) {
            // Any failure reading or parsing the setting gives an empty list, so the tracker alone
            // then decides which products are trending.
            emptyList()
        }

        productList.forEach { listProduct ->
            // Mark the product as trending unless its promotion image matches an entry of the exception list above
            val doesProductImageHaveException = trendingList.any { listProduct.promotionImage.contains(it) }

            // This only sets the flag; a product already marked keeps its value.
            if (!doesProductImageHaveException && TrendingTracker.instance.isProductTrending(listProduct.productId)) {
                listProduct.trendingPromo = true
            }
        }
    }

    /**
     * A null key leaves the list untouched; "cost" and "wascost" are swapped for the current
     * currency's keys, and any other key is used as given.
     */
    fun sort(key: String?, numeric: Boolean, order: String? = ascendingSort) {
        key?.let {
            val property = when (it) {
                "cost" -> {
                    CurrencyManager.instance.nn4mCurrencyCostKey
                }
                "wascost" -> {
                    CurrencyManager.instance.nn4mCurrencyWasCostKey
                }
                else -> it
            }
            // Only the exact string "DESC" sorts descending; null, the default or any other value,
            // such as "desc", sorts ascending.
            when (order) {
                descendingSort -> {
                    when (numeric) {
                        true -> {
                            if (productList.size > 1) {
                                // Comparing b before a gives descending order; unparseable values
                                // count as 0.0, so "12.5", "abc", "3" sort to 12.5, 3, abc.
                                productList.sortWith(Comparator { a: ListProduct, b: ListProduct ->
                                    compareValues(
                                            try {
                                                b.getOrphanValue(property).toDouble()
                                            } catch (e: Exception) {
                                                0.0
                                            },
                                            try {
                                                a.getOrphanValue(property).toDouble()
                                            } catch (e: Exception) {
                                                0.0
                                            }
                                    )
                                })
                            }
                        }
                        false -> {
                            if (productList.size > 1) {
                                // Text comparison is lexicographic, so "9" sorts ahead of "10"
                                // here, and "10" ahead of "9" in the ascending branch.
                                productList.sortWith(Comparator { a: ListProduct, b: ListProduct ->
                                    compareValues(
                                            b.getOrphanValue(property),
                                            a.getOrphanValue(property)
                                    )
                                })
                            }
                        }
                    }
                }
                else -> {
                    when (numeric) {
                        true -> {
                            if (productList.size > 1) {
                                productList.sortWith(Comparator { a: ListProduct, b: ListProduct ->
                                    compareValues(
                                            try {
                                                a.getOrphanValue(property).toDouble()
                                            } catch (e: Exception) {
                                                0.0
                                            },
                                            try {
                                                b.getOrphanValue(property).toDouble()
                                            } catch (e: Exception) {
                                                0.0
                                            }
                                    )
                                })
                            }
                        }
                        false -> {
                            if (productList.size > 1) {
                                productList.sortWith(Comparator { a: ListProduct, b: ListProduct ->
                                    compareValues(
                                            a.getOrphanValue(property),
                                            b.getOrphanValue(property)
                                    )
                                })
                            }
                        }
                    }
                }
            }
        }
    }

    fun updateBackup () {
        // A later reset returns to this content and order, unless the filtered backup is
        // non-empty.
        productListBackup = ArrayList(productList.toMutableList())
    }

    fun reset() {
        // Assigns a fresh copy so that sorting the restored list cannot reorder the backup it came
        // from.
        productList = if (filteredProductListBackup.isNotEmpty()) {
            ArrayList(filteredProductListBackup.toMutableList())
        } else {
            ArrayList(productListBackup.toMutableList())
        }
    }
}
