/*
 * Binds a heading row of the address list: the item's addressHeader text goes into its title view,
 * and the edit-mode flag and check callback are ignored.
 */
package com.ixnevia.android.account.address

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.account.address.model.AddressViewType

class AddressTitleViewHolder(view: View) : RecyclerView.ViewHolder(view), BindAddress {

    override fun bind(
        item: AddressViewType,
        editMode: Boolean,
        onCheckChanged: ((Boolean, String) -> Unit)?
    ) {
        itemView.findViewById<TextView>(R.id.address_header_title).text = item.addressHeader()
    }
}
