/*
 * Returns whether text is non-empty, ignoring the view. Modes 0 and 1 give the same result.
 */
package com.ixnevia.android.shop.pdp

import android.view.View

class NonEmptyStringPredicate(private val mode: Int, private val text: String): (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return when(mode) {
            0 -> text.length > 0
            1 -> text.length > 0
            else -> throw NullPointerException()
        }
    }
}
