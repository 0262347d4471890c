/*
 * Exposes the sheet's textColor as a function, read again on every call.
 */
package com.ixnevia.android.utils.bottomsheets

class ThresholdProvider(
    private val sheet: CollectionBottomSheet
) : () -> Int {
    override fun invoke(): Int = sheet.textColor
}
