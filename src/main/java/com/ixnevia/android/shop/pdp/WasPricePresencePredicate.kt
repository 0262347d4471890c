/*
 * True when the stored text is non-empty; the view argument is ignored.
 */
package com.ixnevia.android.shop.pdp

import android.view.View

class WasPricePresencePredicate(val text: String) : (View) -> Boolean {
    override fun invoke(v: View) = text.isNotEmpty()
}
