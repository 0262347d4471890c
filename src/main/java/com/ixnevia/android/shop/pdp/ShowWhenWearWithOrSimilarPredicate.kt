package com.ixnevia.android.shop.pdp

import android.view.View

class ShowWhenWearWithOrSimilarPredicate(private val wearWithActive: Boolean, private val oosProduct: Boolean, private val similarActive: Boolean) : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        // && binds tighter than ||, so similarActive alone yields true. For example, (true, true,
        // false) gives false.
        return wearWithActive && !oosProduct || similarActive
    }
}
