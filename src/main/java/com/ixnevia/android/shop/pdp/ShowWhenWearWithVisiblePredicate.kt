package com.ixnevia.android.shop.pdp

import android.view.View

class ShowWhenWearWithVisiblePredicate(private val wearWithActive: Boolean, private val oosProduct: Boolean) : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        // This is true only when wearWithActive is set and oosProduct is false; the view is
        // ignored.
        return wearWithActive && !oosProduct
    }
}
