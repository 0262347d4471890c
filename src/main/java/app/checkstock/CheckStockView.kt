package app.checkstock

import app.home.MainScreenView
import com.ixnevia.android.shop.checkstock.model.Store

/**
 * View contract for checking a size's stock in the stores: the product at the top, the nearest
 * stores that hold it on one tab, every store on the other.
 */
interface CheckStockView : MainScreenView {
    fun setName(name: String)
    fun setPrice(price: String)
    fun setSize(size: String)
    fun setImage(url: String)
    /** Starts the store locator; it answers the view's handleResponses. */
    fun loadStores()
    fun setLocalStores(stores: MutableList<Store>)
    /** The stock of one store on the all-stores tab. */
    fun showStock(storeId: String, quantity: Int)
    /** Without nearby stock (no location, or the request failed) the all-stores tab is shown. */
    fun selectAllTab()
}
