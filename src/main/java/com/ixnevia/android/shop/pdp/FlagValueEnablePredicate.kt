/*
 * A view predicate that ignores the view and returns its fixed flag.
 */
package com.ixnevia.android.shop.pdp

import android.view.View

class FlagValueEnablePredicate(val flag: Boolean) : (View) -> Boolean {
    override fun invoke(v: View) = flag
}
