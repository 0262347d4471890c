/*
 * Pairs the product list screen's view, which shows items, switches between list, grid and
 * grid-detail layouts and opens filters or dialogs, with its presenter, which receives the loading
 * intent, layout choices, selections, sorting, visual search and visible-item impressions.
 */
package com.ixnevia.android.shop.plp

import android.content.Intent

import com.ixnevia.android.base.BaseContract
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.shop.plp.model.SortOption
import com.ixnevia.android.tracking.model.ProductImpression

interface ProductListContract {
    interface View : BaseContract.View {
        fun setItems(items: List<ListProduct>)
        fun listView()
        fun gridView()
        fun gridDetailView()
        fun showFilters(listId: String)
        fun visualSearchOptions()
        fun resetToPreviousCategory(position: Int)
        fun incrementVisualSearchCategory(position: Int)
        fun trackProductListPage(listId: String)
        fun visualSearchNoItemsDialog(callback: () -> Unit)
        fun navigateToPLP()
    }

    interface Presenter {
        fun loadPlp(intent: Intent)
        fun listFiltered()
        fun listSelected()
        fun gridSelected()
        fun gridDetailSelected()
        fun itemSelected(product: ListProduct, index: Int)
        fun refineClicked()
        fun swatchSelected(swatch: Swatch)
        fun sortOptionSelected(sortOption: SortOption?)
        /**
         * Callers may leave out position, in which case it is 0.
         */
        fun searchForVisualSearchCategory(url: String, position: Int = 0)
        /**
         * Receives the impressions for the items visible once scrolling stops.
         */
        fun stoppedScrolling(visibleItems: List<ProductImpression>)
    }
}
