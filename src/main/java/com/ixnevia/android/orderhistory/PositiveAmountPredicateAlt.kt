/*
 * Applies the same test as PositiveAmountPredicate: 0.01 gives true, while 0.0 or NaN give false.
 */
package com.ixnevia.android.orderhistory

import android.view.View

class PositiveAmountPredicateAlt(private val amount: Double) : (View) -> Boolean {
    override fun invoke(v: View): Boolean = amount > 0.0
}
