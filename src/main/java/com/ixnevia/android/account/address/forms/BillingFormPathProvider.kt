/*
 * Supplies the fixed path of the billing address form JSON file.
 */
package com.ixnevia.android.account.address.forms

object BillingFormPathProvider : () -> String {

    override fun invoke() = "forms/AddBillingAddressForm.json"
}
