/*
 * Forwards a tapped WearWithProducts item to the presenter's relatedProductWishlistClicked
 * handler, shaped as a one-argument function.
 */
package com.ixnevia.android.shop.pdp

import app.shop.pdp.ProductDetailPresenter
import com.ixnevia.android.shop.pdp.model.WearWithProducts

class RelatedProductWishlistFunction(private val presenter: ProductDetailPresenter) : (WearWithProducts) -> Unit {
    override fun invoke(p: WearWithProducts) = presenter.relatedProductWishlistClicked(p)
}
