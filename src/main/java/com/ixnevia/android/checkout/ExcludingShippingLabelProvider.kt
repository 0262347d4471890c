package com.ixnevia.android.checkout

import app.settings2.NNSettingsString

object ExcludingShippingLabelProvider : () -> String {
    override fun invoke() = NNSettingsString("StickySummaryExcludingShipping")
}
