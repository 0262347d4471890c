/*
 * Shared bind call for address rows; editMode defaults to false and onCheckChanged to null.
 */
package com.ixnevia.android.account.address

import com.ixnevia.android.account.address.model.AddressViewType

interface BindAddress {

    fun bind(item: AddressViewType,
             editMode: Boolean = false,
             onCheckChanged: ((Boolean, String) -> Unit)? = null)
}
