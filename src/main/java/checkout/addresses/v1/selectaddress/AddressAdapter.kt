/*
 * Backs the checkout address list with two row kinds, address rows and an add-new row, drawn from
 * CheckoutAdapter's items. onCreateViewHolder picks a holder by view type, and onBindViewHolder
 * fills it from the item at the same position. Any other type is left to the base class. Each
 * address row gets a click listener built with this adapter and its address. The add-new button
 * gets one built with the adapter alone.
 */
package checkout.addresses.v1.selectaddress

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.callbacks.CheckoutAdapter
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import app.extensions.underline
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.orderhistory.model.CheckoutAddress
import com.ixnevia.android.utils.ViewType

class AddressAdapter(val callback: AddressSelectionPresenter) : CheckoutAdapter() {
    companion object {
        /**
         * AddNew reports 1 as its view type, and codes other than these two fall through to
         * CheckoutAdapter.
         */
        private const val VIEW_TYPE_ADDRESS = 0
        private const val VIEW_TYPE_ADD_NEW = 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on holder class and casts items[position] to match. An address row hides its
        // divider only at the last position. For example, with [A, B, AddNew], itemCount is 3, so
        // A and B both show dividers. With [A, B], B at position 1 does not.
        when (holder) {
            is AddNewViewHolder -> holder.bind(items[position] as AddNew)
            is AddressViewHolder -> holder.bind(items[position] as CheckoutAddress, position != itemCount - 1)
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Rows are inflated with attachToRoot false because RecyclerView attaches item views
            // itself.
            VIEW_TYPE_ADDRESS -> AddressViewHolder(parent.layoutInflater().inflate(R.layout.item_address_list, parent, false))
            VIEW_TYPE_ADD_NEW -> AddNewViewHolder(parent.layoutInflater().inflate(R.layout.item_address_add, parent, false))
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(address: CheckoutAddress, showDivider: Boolean) {
            val divider = itemView.findViewById<View>(R.id.address_divider)
            // Visibility is set on every bind because RecyclerView reuses holders across
            // positions.
            divider.showIf { showDivider }
            // Fills {FIRST_NAME} and {LAST_NAME} in the AddressNameFormat setting. The phone line
            // below does the same with {PHONE}.
            itemView.findViewById<TextView>(R.id.address_recipient).text = NNSettingsString("AddressNameFormat", mapOf(
                    Pair("{FIRST_NAME}", address.firstName),
                    Pair("{LAST_NAME}", address.lastName)))
            itemView.findViewById<TextView>(R.id.address).text = address.checkoutFormat()
            itemView.findViewById<TextView>(R.id.address_phone_number).text = NNSettingsString("AddressPhonePrefix", mapOf(
                    Pair("{PHONE}", address.phoneNumber)))
            // A new listener is set on each bind, so a reused holder selects the address now shown
            // rather than an earlier one.
            itemView.setOnClickListener(AddressSelectClickListener(this@AddressAdapter, address))
        }
    }

    inner class AddNewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(addNew: AddNew) {
            // The button is looked up twice, once to set the underlined title and once to attach
            // its click listener.
            itemView.findViewById<TextView>(R.id.address_add_button).apply {
                text = addNew.title.underline()
            }
            itemView.findViewById<TextView>(R.id.address_add_button).setOnClickListener(AddNewAddressClickListener(this@AddressAdapter))
        }
    }

    /**
     * Marker item for the add-new row. Being a data class, two instances with the same title
     * compare equal.
     */
    data class AddNew(val title: String) : ViewType {
        override val viewType: Int
            get() = VIEW_TYPE_ADD_NEW
    }
}
