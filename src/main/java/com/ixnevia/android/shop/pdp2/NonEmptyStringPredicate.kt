/*
 * Ignores the view and returns true whenever the text has at least one character.
 */
package com.ixnevia.android.shop.pdp2

import android.view.View

class NonEmptyStringPredicate(
    private val text: String
) : (View) -> Boolean {
    override fun invoke(view: View): Boolean = text.isNotEmpty()
}
