/*
 * Supplies a fixed settings key when invoked as a no-argument String function.
 */
package com.ixnevia.android.utils.bottomsheets

object AlternateButtonTextSupplier : () -> String {

    override fun invoke() = "NewAddressListButtonText"
}
