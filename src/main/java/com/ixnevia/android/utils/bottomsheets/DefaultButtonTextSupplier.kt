/*
 * Supplies the same fixed settings key as AlternateButtonTextSupplier when invoked.
 */
package com.ixnevia.android.utils.bottomsheets

object DefaultButtonTextSupplier : () -> String {

    override fun invoke() = "NewAddressListButtonText"
}
