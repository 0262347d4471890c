/*
 * Builds a fresh OrderHistoryContentDataSource for each paging refresh and posts it to
 * orderHistoryLiveData, so observers can follow the current source's load state.
 */
package com.ixnevia.android.orderhistory

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.ixnevia.android.orderhistory.model.Orders

class OrderHistoryContentFactory : DataSource.Factory<Int, Orders>() {

    val orderHistoryLiveData = MutableLiveData<OrderHistoryContentDataSource>()

    override fun create(): DataSource<Int, Orders> {
        val orderHistoryContentDataSource = OrderHistoryContentDataSource()
        orderHistoryLiveData.postValue(orderHistoryContentDataSource)
        return orderHistoryContentDataSource
    }

}
