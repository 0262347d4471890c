/*
 * Hands each chosen sort option to the activity's presenter, which is read at call time.
 */
package com.ixnevia.android.shop.plp

import com.ixnevia.android.shop.plp.model.SortOption

class SortOptionSelectedFunction(val activity: ProductListActivity) : (SortOption) -> Unit {
  override fun invoke(it: SortOption) = activity.presenter.sortOptionSelected(it)
}
