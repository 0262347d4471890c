/*
 * Holds refine state as a process-wide singleton: the current product list and selected filters by
 * key, kept in insertion order.
 */
package com.ixnevia.android.shop.plp.refine

import com.cyrolor.framework.nnfilters.filters.model.FilterSelected
import com.ixnevia.android.shop.plp.model.ProductList

/**
 * State management
 */

object RefineDataManager {

    var productList: ProductList? = null

    var selectedFilters: LinkedHashMap<String, List<FilterSelected>> = linkedMapOf()

    fun reset() {
        productList = null
        // Assigns a new map rather than clearing, so old references keep their entries.
        selectedFilters = linkedMapOf()
    }

}
