package app.address.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.account.address.model.AddressBookInterface
import com.ixnevia.android.orderhistory.model.CheckoutAddress

/**
 * The address book's rows. In edit mode each row shows a check box, and the ticked ids are kept in
 * [selectedAddresses] for the multi-delete.
 */
class AddressListAdapter(private val addressBook: AddressBookInterface) : RecyclerView.Adapter<AddressViewHolder>() {

    var addresses: List<CheckoutAddress> = emptyList()
        private set

    var items: List<CheckoutAddress>
        get() = addresses
        set(value) {
            addresses = value
            selectedAddresses.clear()
            notifyDataSetChanged()
        }

    val selectedAddresses = ArrayList<String>()

    var editMode = false
        set(value) {
            field = value
            selectedAddresses.clear()
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder =
        AddressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_address, parent, false), addressBook)

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.bind(addresses[position], editMode) { checked, id ->
            if (checked) selectedAddresses.add(id) else selectedAddresses.remove(id)
        }
    }

    override fun getItemCount(): Int = addresses.size
}
