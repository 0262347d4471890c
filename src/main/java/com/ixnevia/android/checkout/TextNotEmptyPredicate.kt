/*
 * Predicate that is true while the wrapped text view has any text; the view argument is ignored.
 */
package com.ixnevia.android.checkout

import android.view.View
import android.widget.TextView

class TextNotEmptyPredicate(private val textView: TextView) : (View) -> Boolean {
	override fun invoke(view: View) = textView.text.isNotEmpty()
}
