/*
 * Ignores the given view and answers with the flag it was built with.
 */
package com.ixnevia.android.shop.pdp

import android.view.View

class FlagValuePredicate(val flag: Boolean) : (View) -> Boolean {
    override fun invoke(v: View) = flag
}
