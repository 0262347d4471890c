/*
 * Contract for filling an address row; the defaults leave the checkbox hidden with no check-change
 * handler.
 */
package app.address.list

import com.ixnevia.android.account.address.model.AddressViewType

interface AddressItemBinder {
    fun bind(
        item: AddressViewType,
        showCheckBox: Boolean = false,
        onCheckedChange: ((isChecked: Boolean, id: String) -> Unit)? = null
    )
}
