/*
 * Supplies the fixed key naming the billing form's last-updated value.
 */
package com.ixnevia.android.account.address.forms

object BillingLastUpdatedKeyProvider : () -> String {

    override fun invoke() = "BillingAddressBookFormLastUpdated"
}
