package com.ixnevia.android.checkout

import app.settings2.NNSettingsString

object ExcludingShippingTextProvider : () -> String {
    override fun invoke() = NNSettingsString("StickySummaryExcludingShipping")
}
