/*
 * Supplies a padding of 16 dp converted to pixels, recomputed by dpToPx on each call.
 */
package com.ixnevia.android.base

import com.cyrolor.framework.nnbase.extensions.dpToPx

object DpPaddingSupplier : () -> Int {
    override fun invoke() = dpToPx(16)
}
