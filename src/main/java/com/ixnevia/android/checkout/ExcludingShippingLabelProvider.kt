/*
 * Looks up the StickySummaryExcludingShipping settings string again on every call.
 */
package com.ixnevia.android.checkout

import com.ixnevia.android.utils.NNSettingsString

object ExcludingShippingLabelProvider : () -> String {
    override fun invoke() = NNSettingsString("StickySummaryExcludingShipping")
}
