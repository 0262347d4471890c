/*
 * Supplies the fixed key that identifies the billing address-book form.
 */
package com.ixnevia.android.account.address.forms

object BillingFormKeyProvider : () -> String {

    override fun invoke() = "AddressBookAddBillingForm"
}
