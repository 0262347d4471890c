/*
 * On a successful response, stores the product list on the presenter, hands its products to the
 * view and hides the loader.
 */
package app.plp

import com.ixnevia.android.shop.plp.model.ProductList

import app.net.request.ResponseListener

class ProductListItemsHandler(private val presenter: ProductListPresenter) : ResponseListener<ProductList> {
    override fun onResponse(responseObject: ProductList) {

        presenter.productList = responseObject as ProductList
        presenter.view?.setItems(responseObject.productList)
        presenter.view?.hideLoader()
    }
}
