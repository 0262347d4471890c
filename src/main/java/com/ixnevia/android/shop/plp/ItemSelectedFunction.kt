/*
 * Passes a selected product and its position to the activity's presenter, which is looked up on
 * each call.
 */
package com.ixnevia.android.shop.plp

import com.ixnevia.android.shop.plp.model.ListProduct

class ItemSelectedFunction(val activity: ProductListActivity) : (ListProduct, Int) -> Unit {
  override fun invoke(product: ListProduct, position: Int) {
    activity.presenter.itemSelected(product, position)
  }
}
