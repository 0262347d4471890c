/*
 * Forwards a postcode result's value, not its label, to the owning fragment's moniker lookup as
 * the next step.
 */
package com.ixnevia.android.account.address.forms

/**
 * Callback used to process the postcode response
 * @param fragment - The fragment that calls this callback
 */

internal class PostcodeLookupCallback(private val fragment: AddressBookAddFormFragment)
    : (PostcodeResponseWrapper) -> Unit {

    override fun invoke(response: PostcodeResponseWrapper) {
        fragment.performMonikerLookup(response.value)
    }
}
