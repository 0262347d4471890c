/*
 * True for any view when the swatch list holds zero or one entries.
 */
package com.ixnevia.android.shop.pdp

import android.view.View
import com.ixnevia.android.shop.pdp.model.Swatch

class SingleSwatchPredicate(val swatches: List<Swatch>): (View) -> Boolean {
    override fun invoke(v: View) = swatches.size <= 1
}
