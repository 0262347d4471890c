/*
 * Ignores the view and always returns the value given at construction.
 */
package com.ixnevia.android.shop.pdp2

import android.view.View

class ConstantPredicate(
    private val value: Boolean
) : (View) -> Boolean {
    override fun invoke(view: View): Boolean = value
}
