/*
 * Returns the StickySummaryExcludingShipping settings string, looked up on each call.
 */
package com.ixnevia.android.checkout

import com.ixnevia.android.utils.NNSettingsString

object ExcludingShippingTextProvider : () -> String {
    override fun invoke() = NNSettingsString("StickySummaryExcludingShipping")
}
