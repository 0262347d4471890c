/*
 * Supplies the inactive grey colour resource id for the out-of-stock price.
 */
package com.ixnevia.android.shop.pdp

import com.ixnevia.android.R

object InactiveGreyPriceColorProvider : () -> Int {
    override fun invoke() = R.color.inactive_grey
}
