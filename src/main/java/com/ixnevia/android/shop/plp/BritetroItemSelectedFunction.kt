/*
 * Forwards a selection, its position and nullable britetroItemId to the activity's presenter,
 * which is read anew on each call.
 */
package com.ixnevia.android.shop.plp

import com.ixnevia.android.shop.plp.model.ListProduct

class BritetroItemSelectedFunction(val activity: ProductListActivity) : (ListProduct?, Int, String?) -> Unit {
  override fun invoke(product: ListProduct?, position: Int, britetroItemId: String?) {
    activity.presenter.britetroItemSelected(product, position, britetroItemId)
  }
}
