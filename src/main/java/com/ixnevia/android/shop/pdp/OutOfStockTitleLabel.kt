/*
 * Supplies the settings string key for the out-of-stock add-to-bag title.
 */
package com.ixnevia.android.shop.pdp

object OutOfStockTitleLabel : () -> String {
    override fun invoke() = "PDPOutOfStockATBTitle"
}
