/*
 * Supplies the out-of-stock drawable used as the add-to-bag button background.
 */
package com.ixnevia.android.shop.pdp

import com.ixnevia.android.R

object OutOfStockBackgroundProvider : () -> Int {
    override fun invoke() = R.drawable.btn_transactional_oos
}
