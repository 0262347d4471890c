package com.ixnevia.android.shop.pdp

import android.view.View

/**
 * Ignores the view. Mode 0 returns flag, mode 1 returns its negation, and any other mode throws
 * when invoked.
 */
class VisibilityPredicate(private val mode: Int, private val flag: Boolean): (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return when(mode) {
            0 -> flag
            1 -> !flag
            else -> throw NullPointerException()
        }
    }
}
