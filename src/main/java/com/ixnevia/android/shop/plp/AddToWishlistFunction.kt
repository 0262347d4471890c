/*
 * Wraps a presenter so each invoked product goes straight to its addToWishlist.
 */
package com.ixnevia.android.shop.plp

import app.plp.ProductListPresenter
import com.ixnevia.android.shop.plp.model.ListProduct

class AddToWishlistFunction(private val receiver: ProductListPresenter) : (ListProduct) -> Unit {
  override fun invoke(product: ListProduct) {
    receiver.addToWishlist(product)
  }
}
