/*
 * Creates a fresh OrderHistoryDataSource each time the paging library asks for one, such as after
 * an invalidation. It publishes each new source through LiveData so the view model can follow the
 * newest source's initial load state.
 */
package app.orderhistory

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.ixnevia.android.orderhistory.model.Orders

class OrderHistoryDataSourceFactory : DataSource.Factory<Int, Orders>() {
    private val dataSourceLiveData = MutableLiveData<OrderHistoryDataSource>()
    fun getOrderHistoryLiveData(): MutableLiveData<OrderHistoryDataSource> {
        return dataSourceLiveData
    }

    override fun create(): DataSource<Int, Orders> {
        val source = OrderHistoryDataSource()
        getOrderHistoryLiveData().postValue(source)
        return source
    }
}
