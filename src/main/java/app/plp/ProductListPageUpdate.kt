/*
 * Serves as a callback that, when invoked, installs a loaded ProductList on the presenter and
 * hands its items to the view.
 */
package app.plp

import com.ixnevia.android.shop.plp.model.ProductList

class ProductListPageUpdate(
        private val presenter: ProductListPresenter,
        private val productList: ProductList
) : () -> Unit {

    override fun invoke() {
        presenter.productList = productList
        val products = productList.productList

        presenter.view?.trackProductListPage(productList.pageId)
        // Passes the count of products already moved into presenter.listProducts alongside this
        // page's items.
        presenter.view?.setItems(products, presenter.listProducts.size)
        presenter.view?.hideLoader()
    }
}
