/*
 * Supplies order history pages to the paging library. Each page of OrderHistoryResponse is fetched
 * through RIRequest, with the page size and page number substituted into the APIOrderHistory
 * request. The first page is requested only after a silent login, and its progress is published
 * through initialLoad. Later pages are appended as the list scrolls, and their product images are
 * prefetched into Picasso's cache. Page keys are 1-based page numbers, and paging only runs
 * forward.
 */
package com.ixnevia.android.orderhistory

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.R
import com.ixnevia.android.RIRequest
import com.ixnevia.android.login.AccountRestClient
import com.ixnevia.android.orderhistory.model.OrderHistoryResponse
import com.ixnevia.android.orderhistory.model.Orders
import com.ixnevia.android.usergeneratedcontent.State
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsFloat
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.dimen
import com.squareup.picasso.Picasso

class OrderHistoryContentDataSource : PageKeyedDataSource<Int, Orders>() {

    /**
     * Observed through the factory and the view model; only loadInitial writes it, moving from
     * LOADING to DONE or ERROR.
     */
    var initialLoad = MutableLiveData<State>()

    /**
     * Pixel width requested for prefetched images: the dimension resource scaled by a settings
     * multiplier and truncated, so 100 px times 1.5 gives 150.
     */
    private val imageWidth =
        (NNApplication.getContext().dimen(R.dimen.order_history_image_size) * NNSettingsFloat("OrderHistoryImageSizeMultiplier")).toInt()

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Orders>) {
        RIRequest
            .init(OrderHistoryResponse::class.java)
            .apiKey("APIOrderHistory")
            .replacements(
                mapOf(
                    "{PAGE_SIZE}" to params.requestedLoadSize.toString(),
                    "{PAGE_NUMBER}" to params.key.toString()
                )
            )
            .listener(Listener { response: OrderHistoryResponse ->

                if (!NNSettingsBool("DisableOrderHistoryImagePreload")) {
                    // Preload the first few product images of each order
                    val productIds = response.orders.map { it.productIds.take(4) }.flatten()
                    // Product IDs repeated across orders are dropped before the URLs are built, so
                    // each image is fetched once per page.
                    productIds
                        .toSet()
                        .map { NNSettingsUrl("BaseImageUrl", mapOf("{SKU}" to it, "{WIDTH}" to imageWidth.toString())) }
                        .forEach { Picasso.with(NNApplication.getContext()).load(it).fetch() }
                }

                // With key 2 and 3 total pages the next key is 3; at key 3 there is no next key,
                // which stops further loads.
                val pageNumber = (response.totalPages > params.key).then(params.key + 1)

                callback.onResult(response.orders, pageNumber)
            })
            .go()
    }

    /**
     * Left empty because loadInitial passes no previous key, so no page comes before the first.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Orders>) {
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Orders>) {
        this.initialLoad.postValue(State.LOADING)
        AccountRestClient.silentLogin(
            loginSuccess = {
                RIRequest
                    .init(OrderHistoryResponse::class.java)
                    .apiKey("APIOrderHistory")
                    .replacements(
                        mapOf(
                            "{PAGE_SIZE}" to params.requestedLoadSize.toString(),
                            "{PAGE_NUMBER}" to 1.toString()
                        )
                    )
                    .listener(Listener { response: OrderHistoryResponse ->
                        this.initialLoad.postValue(State.DONE)
                        // The next key is 2 only when more than one page exists.
                        callback.onResult(response.orders, null, (response.totalPages > 1).then(2))
                    })
                    .errorListener {
                        this.initialLoad.postValue(State.ERROR)
                    }
                    .go()
            },
            loginError = { _, _ ->
                this.initialLoad.postValue(State.ERROR)
            }
        )
    }

}
