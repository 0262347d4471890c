package com.ixnevia.android.utils.bottomsheets

// Background colour (white) used for the spinner overlay when it should be opaque.
object NoOverrideColor : () -> Int {
    override fun invoke() = -1
}
