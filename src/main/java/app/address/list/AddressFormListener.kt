package app.address.list

/**
 * The screen hosting an address form (AddressBookAddFormFragment): it sends the form's values, the
 * "{FIELD}" replacements of the add or edit address call.
 */
interface AddressFormListener {
    fun submit(subs: HashMap<String, String>, requestCode: Int, newCard: Boolean)

    /** Hosts that only add addresses keep this default. */
    fun editAddress(map: HashMap<String, String>?) {}
}
