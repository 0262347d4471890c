package com.ixnevia.android.account.address.model

import com.ixnevia.android.orderhistory.model.CheckoutAddress

/**
 * Used to define the types/methods that should be used across all components that display addresses
 */
interface AddressBookInterface {

    /**
     * Edit an address
     * @param address - The address that will be edited
     */

    fun editAddress(address: CheckoutAddress)

    /**
     * Used to set the default address
     * @param id - The id of the address
     */

    fun setDefaultAddress(id: String)

    /**
     * Delete an address
     * @param id - The id of the address that will be deleted
     * @param position - Where in the adapter it is so that it can be deleted
     */

    fun deleteAddress(id: String, position : Int)
}
