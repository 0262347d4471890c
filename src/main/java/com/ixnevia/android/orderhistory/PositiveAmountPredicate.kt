/*
 * Ignores its View and reports whether the fixed amount is above zero, so 0.0 gives false.
 */
package com.ixnevia.android.orderhistory

import android.view.View

class PositiveAmountPredicate(private val amount: Double) : (View) -> Boolean {
    override fun invoke(v: View): Boolean = amount > 0.0
}
