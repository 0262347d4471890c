/*
 * Works as a callable that hides the presenter's loader if a view is attached.
 */
package app.shop.pdp

class HideLoaderAction(private val presenter: ProductDetailPresenter): () -> Unit{
    override fun invoke() {
        presenter.view?.hideLoader()
    }

}
