package com.ixnevia.android.base

import app.core.utils.DimensionUtils

object DpPaddingSupplier : () -> Int {
    override fun invoke() = DimensionUtils.dpToPx(16)
}
