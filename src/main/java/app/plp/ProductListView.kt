/*
 * Declares what the product list presenter and its handlers ask of the screen beyond
 * MainScreenView: tracking, product and Britetro lists, filters, wishlist feedback and Qubit
 * banners; setItems defaults the colour position to 0.
 */
package app.plp

import com.ixnevia.android.shop.plp.model.ListProduct
import com.ixnevia.android.shop.plp.model.QubitBannerPayload

import app.home.MainScreenView

interface ProductListView : MainScreenView {
    fun trackProductListPage(pageName: String)
    fun wishlistTracking(success: Boolean, item: ListProduct)
    fun displayBritetroList(britetroProducts: List<ListProduct>)
    fun showFilters(name: String)
    fun wishlistSnackBar(message: String?)



    fun toggleBritetroList(enabled: Boolean)
    fun setQubitBannerData(qubitBanner: QubitBannerPayload?)
    fun setItems(productList: List<ListProduct>, selectedColourPosition: Int = 0)
}
