/*
 * Returns the key text itself, with no settings lookup, on every call.
 */
package com.ixnevia.android.checkout

object StickyTotalToPayLabelProvider : () -> String {
    override fun invoke() = "StickySummaryTotalToPay"
}
