/*
 * For kinds 0 and 1, returns true only when first is set and second is not; the view is ignored
 * and any other kind throws.
 */
package com.ixnevia.android.shop.pdp2

import android.view.View

class ConditionalVisiblePredicate(
    private val kind: Int,
    private val first: Boolean,
    private val second: Boolean
) : (View) -> Boolean {
    override fun invoke(view: View): Boolean = when (kind) {
        0 -> first && !second
        1 -> first && !second
        else -> throw NullPointerException()
    }
}
