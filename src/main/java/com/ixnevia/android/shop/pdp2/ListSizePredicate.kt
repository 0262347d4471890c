/*
 * Ignores the view and tests the list size: kinds 0 and 1 pass for at most one item, kind 2 for
 * more than three, and other kinds throw.
 */
package com.ixnevia.android.shop.pdp2

import android.view.View

class ListSizePredicate(
    private val kind: Int,
    private val list: List<*>
) : (View) -> Boolean {
    override fun invoke(view: View): Boolean = when (kind) {
        0 -> list.size <= 1
        1 -> list.size <= 1
        2 -> list.size > 3
        else -> throw NullPointerException()
    }
}
