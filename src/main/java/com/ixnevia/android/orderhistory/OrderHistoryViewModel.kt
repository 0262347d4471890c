/*
 * Holds the paged order history for the screen, built from OrderHistoryContentFactory with a page
 * size read from settings. It also exposes the loading state of whichever data source the factory
 * created last.
 */
package com.ixnevia.android.orderhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.cyrolor.framework.nnbase.extensions.orTrue
import com.ixnevia.android.orderhistory.model.Orders
import com.ixnevia.android.usergeneratedcontent.State
import com.ixnevia.android.utils.NNSettingsInt

class OrderHistoryViewModel : ViewModel() {

    private val contentFactory = OrderHistoryContentFactory()

    /**
     * Each read builds a new switchMap that follows the latest data source's initialLoad.
     */
    val initialLoadState: LiveData<State>
        get() = Transformations.switchMap(contentFactory.orderHistoryLiveData, OrderHistoryContentDataSource::initialLoad)

    var orderHistoryList: LiveData<PagedList<Orders>>

    init {
        val pageSize = NNSettingsInt("OrderHistoryPageSize")
        val pagedConfig = PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize)
            .setEnablePlaceholders(false)
            .build()

        orderHistoryList = LivePagedListBuilder(contentFactory, pagedConfig).build()
    }

    /**
     * The value is null until the first page arrives, and that case counts as empty.
     */
    fun isOrderHistoryEmpty() = orderHistoryList.value?.isEmpty().orTrue()

}
