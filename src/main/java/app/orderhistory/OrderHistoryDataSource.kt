/*
 * Pages order history from the API for the paging library. The initial load does a silent login
 * first, then requests page 1 at the requested size. It publishes LOADING, and ERROR if login
 * fails, through a LiveData that the view model switches to. OrderHistoryLoadListener and
 * OrderHistoryErrorListener get the response together with a reference back to this source. Later
 * pages are requested with the key from LoadParams and handled by OrderHistoryPageListener.
 * onOrdersLoaded warms Picasso's cache with product images.
 */
package app.orderhistory

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import app.ApiRequest
import app.core.BaseApplication
import com.cyrolor.framework.nnbase.extensions.dimen
import app.login.LoginRepository
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsFloat
import com.ixnevia.android.utils.NNSettingsUrl
import app.ugc.LoadState
import com.ixnevia.android.R
import com.ixnevia.android.orderhistory.model.OrderHistoryResponse
import app.net.request.ResponseListener
import com.ixnevia.android.orderhistory.model.Orders
import com.squareup.picasso.Picasso

class OrderHistoryDataSource : PageKeyedDataSource<Int, Orders>() {
    /**
     * Pixel width for preloaded images is the dimension resource scaled by a settings multiplier
     * and truncated; for example, 101 × 1.5 = 151.5 becomes 151.
     */
    private val imageSize =
            ((BaseApplication.getContext().dimen(R.dimen.order_history_image_size))
                    * NNSettingsFloat("OrderHistoryImageSizeMultiplier")).toInt()
    /**
     * Carries the first page's state; exposed so the view model can follow the current source.
     */
    private val initialLoadState = MutableLiveData<LoadState>()
    fun getInitialLoad(): MutableLiveData<LoadState> = initialLoadState

    /*
    logs in silently before the first page is requested
     */
    override fun loadInitial(params: LoadInitialParams<Int>,
                             callback: LoadInitialCallback<Int, Orders>) {
        // postValue is used because the paging library runs loadInitial off the main thread.
        initialLoadState.postValue(LoadState.LOADING)
        LoginRepository
                .silentLogin(onSuccess = {
                    ApiRequest.FACTORY.init(OrderHistoryResponse::class.java)
                            .apiKey("APIOrderHistory")
                            .replacements(mapOf(
                                    "{PAGE_SIZE}" to params.requestedLoadSize.toString(),
                                    "{PAGE_NUMBER}" to "1"
                            )).listener(OrderHistoryLoadListener(this, callback) as ResponseListener<OrderHistoryResponse>)
                            .errorListener(OrderHistoryErrorListener(this))
                            .go()
                }, onError = { _, _ ->
                    getInitialLoad().postValue(LoadState.ERROR)
                })
    }

    /*
    pages are only loaded forwards
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Orders>) {
        //no op
    }

    /**
     * Requests the page numbered params.key without a silent login first; the response goes to
     * OrderHistoryPageListener along with params and callback.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Orders>) {
        ApiRequest.FACTORY.init(OrderHistoryResponse::class.java)
                .apiKey("APIOrderHistory")
                .replacements(mapOf(
                        "{PAGE_SIZE}" to params.requestedLoadSize.toString(),
                        "{PAGE_NUMBER}" to params.key.toString()
                )).listener(OrderHistoryPageListener(this, params, callback) as ResponseListener<OrderHistoryResponse>)
                .go()
    }

    fun onOrdersLoaded(orders: List<Orders>) = preloadImages(orders)

    fun preloadImages(orders: List<Orders>) {
        // The DisableOrderHistoryImagePreload setting turns preloading off entirely.
        if (NNSettingsBool("DisableOrderHistoryImagePreload")) {
            return // disabled
        }
        val orderedImages = mutableListOf<String>()
        orders.forEach {
            // At most the first four product ids per order are used; an order with six products
            // contributes four.
            orderedImages.addAll(it.productIds.take(4))
        }
        // The set removes ids shared between orders, so each image is fetched once. For example,
        // [A,B] and [B,C] give three URLs.
        val images = orderedImages
                .toSet() // make list distinct
                .map {
                    // Each URL comes from the BaseImageUrl setting with the SKU and computed width
                    // substituted.
                    NNSettingsUrl("BaseImageUrl",
                            mapOf(
                                    "{SKU}" to it,
                                    "{WIDTH}" to imageSize.toString()
                            )
                    )
                }
        // Picasso's fetch() downloads into its cache without a target view, so later image loads
        // can be served from cache.
        images.forEach { imageUrl ->
            Picasso.with(BaseApplication.getContext())
                    .load(imageUrl)
                    .fetch()
        }
    }
}
