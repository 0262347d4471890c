/*
 * Builds the paged order history list from the data source factory and exposes the current
 * source's initial load state. Both the page size and the initial load hint come from the
 * OrderHistoryPageSize setting, and placeholders are disabled.
 */
package app.orderhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.cyrolor.framework.nnbase.extensions.orTrue
import com.ixnevia.android.utils.NNSettingsInt
import app.ugc.LoadState
import com.ixnevia.android.orderhistory.model.Orders

class OrderHistoryViewModel : ViewModel() {
    private val dataSourceFactory = OrderHistoryDataSourceFactory()
    val orderHistoryList: LiveData<PagedList<Orders>>

    init {
        val pageSize = NNSettingsInt("OrderHistoryPageSize")
        val pagedListConfig = PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(pageSize)
                .setEnablePlaceholders(false)
                .build()
        orderHistoryList =
                LivePagedListBuilder(dataSourceFactory, pagedListConfig).build()
    }

    /**
     * switchMap follows whichever source the factory published last, so observers see the newest
     * source's state after an invalidation. Each call builds a new LiveData.
     */
    fun getInitialLoadState(): LiveData<LoadState> =
            Transformations.switchMap(dataSourceFactory.getOrderHistoryLiveData(), OrderHistoryDataSource::getInitialLoad)

    fun isOrderHistoryEmpty(): Boolean {
        return orderHistoryList.value?.isEmpty().orTrue()
    }
}
