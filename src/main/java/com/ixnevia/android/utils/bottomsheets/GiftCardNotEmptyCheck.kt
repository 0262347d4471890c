/*
 * View predicate that ignores its view and returns true whenever the captured text is non-empty.
 */
package com.ixnevia.android.utils.bottomsheets

import android.view.View

class GiftCardNotEmptyCheck(private val text: String): (View) -> Boolean {
    override fun invoke(view: View) = text.isNotEmpty()
}
