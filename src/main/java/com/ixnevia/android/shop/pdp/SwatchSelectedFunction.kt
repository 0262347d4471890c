/*
 * Passes the chosen swatch straight to the presenter's swatchSelected, adapting it to a plain
 * one-argument function type.
 */
package com.ixnevia.android.shop.pdp

import app.shop.pdp.ProductDetailPresenter
import com.ixnevia.android.shop.pdp.model.Swatch

class SwatchSelectedFunction(private val presenter: ProductDetailPresenter) : (Swatch) -> Unit {
    override fun invoke(p: Swatch) = presenter.swatchSelected(p)
}
