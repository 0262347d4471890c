/*
 * Answers with its construction flag; the add-to-bag binder uses it for the from-label.
 */
package com.ixnevia.android.shop.pdp

import android.view.View

class FromLabelVisibilityPredicate(val flag: Boolean) : (View) -> Boolean {
    override fun invoke(v: View) = flag
}
