/*
 * True when the stored text has at least one character; the view is ignored.
 */
package com.ixnevia.android.shop.pdp

import android.view.View

class NonEmptyTextPredicate(val text: String) : (View) -> Boolean {
    override fun invoke(v: View) = text.isNotEmpty()
}
