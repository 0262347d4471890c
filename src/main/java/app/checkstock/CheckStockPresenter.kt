package app.checkstock

import android.content.Intent
import app.ApiRequest
import app.home.MainScreenPresenterImpl
import app.net.request.ErrorListener
import app.net.request.ResponseListener
import app.stores.StoreLocator
import com.ixnevia.android.shop.checkstock.model.CheckStockResponse
import com.ixnevia.android.shop.checkstock.model.StoreCheckStock
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.shop.pdp.model.ProductDetailsResponse
import com.ixnevia.android.utils.NNSettingsString

/**
 * Check stock in store for one size (EXTRA_SIZE_SKU, a size key) of a product: the product
 * (GetProductDetails), then the stores from the store locator, then the nearest stores that hold
 * the size (CheckStock, from the user's location). On the all-stores tab one store's stock is
 * asked for when the user picks it (StoreCheckStock).
 */
@Suppress("UNCHECKED_CAST")
class CheckStockPresenter : MainScreenPresenterImpl<CheckStockView>() {

    @JvmField
    var product: ProductDetails? = null

    private var productId = ""
    private var sizeSku = ""

    fun init(intent: Intent) {
        productId = intent.getStringExtra("EXTRA_PRODUCT_ID").orEmpty()
        sizeSku = intent.getStringExtra("EXTRA_SIZE_SKU").orEmpty()
        view?.setSize(intent.getStringExtra("EXTRA_SIZE_NAME").orEmpty())
        view?.showLoader()
        ApiRequest.init(ProductDetailsResponse::class.java)
            .apiKey("GetProductDetails")
            .replacement("{ID}", productId)
            .listener(ProductDetailsResponseListener(this) as ResponseListener<ProductDetailsResponse>)
            .errorListener(ErrorListener {
                view?.hideLoader()
                view?.displayToast(NNSettingsString("DefaultApiErrorMessage"))
                view?.finishActivity()
            })
            .go()
    }

    /** The store locator has answered: with the user's location the nearest stocked stores are asked for. */
    fun storesLoaded(result: StoreLocator.Result) {
        val location = StoreLocator.usersLocation
        if (location == null) {
            view?.selectAllTab()
            view?.hideLoader()
            return
        }
        ApiRequest.init(CheckStockResponse::class.java)
            .apiKey("CheckStock")
            .replacements(mapOf(
                "{SKU}" to sizeSku,
                "{LATITUDE}" to location.latitude.toString(),
                "{LONGITUDE}" to location.longitude.toString()
            ))
            .listener(CheckStockResponseListener(this) as ResponseListener<CheckStockResponse>)
            .errorListener(CheckStockErrorListener(this))
            .go()
    }

    /** The stock of the size in one store. */
    fun searchStore(storeId: String) {
        ApiRequest.init(StoreCheckStock::class.java)
            .apiKey("StoreCheckStock")
            .replacements(mapOf("{STORE_ID}" to storeId, "{SKU}" to sizeSku))
            .listener(StockResponseListener(this, storeId) as ResponseListener<StoreCheckStock>)
            .errorListener(ErrorListener { view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage")) })
            .go()
    }
}
