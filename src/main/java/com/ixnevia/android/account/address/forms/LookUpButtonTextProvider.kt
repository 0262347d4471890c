/*
 * Supplies the fixed key string for the address lookup button text.
 */
package com.ixnevia.android.account.address.forms

object LookUpButtonTextProvider : () -> String {

    override fun invoke() = "LookUpAddressButtonText"
}
