package app.checkout.collectstore

import app.ApiRequest
import app.checkout.callbacks.CheckoutApi
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.GarriLinResponseHandler
import app.net.request.ResponseListener
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo
import com.ixnevia.android.checkout.garrilin.model.GarriLinDetailsResponse
import com.ixnevia.android.checkout.garrilin.model.GarriLinDetailsResult
import com.ixnevia.android.utils.NNSettingsString

/**
 * Shows a collect-from-store store (loaded by id) or a pickup point (handed in) and opens
 * directions to it.
 */
class CollectStorePresenter : CheckoutPresenter<CollectStoreView>() {

    private var latitude = 0.0
    private var longitude = 0.0

    fun loadCfsStoreDetails(storeId: String) {
        @Suppress("UNCHECKED_CAST")
        ApiRequest(GarriLinDetailsResponse::class.java).apiKey("APIGetCFSStore")
            .replacement("{STOREID}", storeId)
            .listener(GarriLinResponseHandler({ _: String -> view?.finishActivity() }, { result: GarriLinDetailsResult ->
                showCfsStore(result)
            }) as ResponseListener<GarriLinDetailsResponse>)
            .errorListener(ErrorResponseListener(this))
            .go()
    }

    private fun showCfsStore(result: GarriLinDetailsResult) {
        val store = result.store
        view?.setStoreName(store.displayName)
        view?.setStoreAddress(store.address)
        view?.setStorePhone(store.phone)
        view?.setOpeningTimes(store.openingHours)
        result.deliveryOptions.forEach {
            view?.addEstimate(NNSettingsString("StoreDetailsEstimateFormat",
                mapOf("{METHOD}" to it.methodName, "{ESTIMATE}" to it.deliveryEstimate)))
        }
        latitude = store.geocode?.lat ?: 0.0
        longitude = store.geocode?.lng ?: 0.0
        view?.loadMap(latitude, longitude)
    }

    /** A pickup point: its opening hours as a table and the collection estimates. */
    fun setStoreInfo(storeInfo: CollectionStoresInfo) {
        view?.setStoreName(storeInfo.displayName)
        view?.setStoreAddress(storeInfo.displayFormat())
        view?.setStorePhone(null)
        view?.setOpeningTimes(storeInfo.openingHours?.structured?.joinToString("", "<table>", "</table>") {
            "<tr><td>${it.dayOfWeek.orEmpty()}</td><td>${it.openFrom.orEmpty()} - ${it.openTo.orEmpty()}</td></tr>"
        })
        CheckoutApi.getCollectionEstimates({ estimates ->
            estimates.deliveryEstimates.forEach { view?.addEstimate(it.displayText.orEmpty()) }
        }, {})
        latitude = storeInfo.geoCode?.latitude ?: 0.0
        longitude = storeInfo.geoCode?.longitude ?: 0.0
        view?.loadMap(latitude, longitude)
    }

    fun directionsClicked() {
        view?.launchDirections(latitude, longitude)
    }
}
