/*
 * Each call returns the literal key string, unchanged and not looked up.
 */
package com.ixnevia.android.checkout

object StickyTotalToPayProvider : () -> String {
    override fun invoke() = "StickySummaryTotalToPay"
}
