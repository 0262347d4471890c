/*
 * Fetches outfit items related to the presenter's product, then switches to the main thread to
 * hand them to the view with the out-of-stock flag.
 */
package app.shop.pdp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadOutfitSimilarItems(private val presenter: ProductDetailPresenter)  {
    suspend fun load() {
        val list = OutfitProductRestClient.retrieveRelatedProducts(
            presenter.product.productId)
        withContext(Dispatchers.Main){
            presenter.view?.toggleOutfitItems(list, presenter.oosProduct)
        }
    }

}
