package com.ixnevia.android.account.address.model

/**
 * Used to define, show and hide relevant sections of views that have different purposes
 */
interface AddressViewType {

    /**
     * The id of the address
     * @return The id that applies to this object
     */
    fun addressId(): String

    /**
     * The value to be used as the title of the card/list
     * @return The value to be used as the title of the card/list
     */
    fun addressHeader() : String

    /**
     * The customer name from the address at this position of the adapter
     * @return - The customer name from the address at this position of the adapter
     */
    fun customerName(): String

    /**
     * Used to tell us whether to show editing or the button to set as the default address below the customer address
     * @return - Used to tell us whether to show editing or the button to set as the default address below the customer address
     */
    fun isDefaultAddress(): Boolean

    /**
     * Returns the type of view to show at this given position in the recycler view
     * @return The type of view to show at this given position in the recycler view
     */
    fun addressViewType() : Int
}
