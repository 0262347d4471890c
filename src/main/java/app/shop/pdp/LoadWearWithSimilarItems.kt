/*
 * Fetches wear-with and similar products for the presenter's product as one pair. It then switches
 * to the main thread to show both lists and set the content's top padding.
 */
package app.shop.pdp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadWearWithSimilarItems(private val presenter: ProductDetailPresenter) {
    suspend fun load() {
        val pair = RelatedProductRestClient.retrieveRelatedProducts(
            presenter.product.productId
        )

        withContext(Dispatchers.Main) {
            presenter.view?.toggleWearWithSimilarItems(
                pair.first,
                pair.second,
                presenter.oosProduct
            )
            // Padding is needed only for an out-of-stock product with at most one swatch, so one
            // swatch gives true and two give false.
            presenter.view?.toggleTopPaddingForContent(presenter.oosProduct && presenter.product.swatches.size <= 1)
        }
    }
}
