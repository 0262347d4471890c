/*
 * Wraps a presenter so each invoked swatch goes straight to its swatchSelected.
 */
package com.ixnevia.android.shop.plp

import app.plp.ProductListPresenter
import com.ixnevia.android.shop.pdp.model.Swatch

class SwatchSelectedFunction(private val receiver: ProductListPresenter) : (Swatch) -> Unit {
  override fun invoke(swatch: Swatch) {
    receiver.swatchSelected(swatch)
  }
}
