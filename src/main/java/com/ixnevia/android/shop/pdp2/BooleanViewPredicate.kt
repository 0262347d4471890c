/*
 * Returns the fixed boolean given at construction and ignores the view, inverting it only for kind
 * 2. Kinds 0, 1 and 3 return it unchanged, and any other kind throws.
 */
package com.ixnevia.android.shop.pdp2

import android.view.View

class BooleanViewPredicate(
    private val kind: Int,
    private val value: Boolean
) : (View) -> Boolean {
    override fun invoke(view: View): Boolean = when (kind) {
        0 -> value
        1 -> value
        2 -> !value
        3 -> value
        else -> throw NullPointerException()
    }
}
