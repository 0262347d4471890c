package app.checkstock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.showIf
import com.ixnevia.android.R
import com.ixnevia.android.shop.checkstock.model.Store
import com.ixnevia.android.utils.NNSettingsString

/**
 * Stores for check stock. The nearest-stores list shows each store's distance and stock; the
 * all-stores list shows a store's stock once the user has asked for it (onStoreSelected).
 * Tapping a store opens its details (onStoreDetailsClick).
 */
class StoreListAdapter(
    private val local: Boolean,
    @JvmField val onStoreDetailsClick: (String) -> Unit,
    @JvmField val onStoreSelected: ((String) -> Unit)? = null
) : RecyclerView.Adapter<StoreListAdapter.StoreViewHolder>() {

    private val stores = ArrayList<Store>()

    fun setStores(stores: List<Store>) {
        this.stores.clear()
        this.stores.addAll(stores)
        notifyDataSetChanged()
    }

    /** The stock one store holds, as the server answered. */
    fun setQuantity(storeId: String, quantity: Int) {
        val index = stores.indexOfFirst { it.id == storeId }
        if (index < 0) return
        stores[index].quantity = quantity
        notifyItemChanged(index)
    }

    override fun getItemCount() = stores.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_check_stock_store, parent, false))

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val store = stores[position]
        holder.name.text = store.name
        holder.address.text = store.address
        holder.distance.text = NNSettingsString("StoreDistanceInMiles", mapOf("{DISTANCE}" to "%.1f".format(store.distance)))
        holder.distance.showIf { local }
        holder.stock.text = when {
            store.quantity > 0 -> NNSettingsString("CheckStockInStock", mapOf("{QUANTITY}" to store.quantity.toString()))
            store.quantity == 0 -> NNSettingsString("CheckStockOutOfStock")
            else -> ""
        }
        holder.stock.showIf { store.quantity >= 0 }
        holder.check.text = NNSettingsString("CheckStockButton")
        holder.check.showIf { !local && store.quantity < 0 && onStoreSelected != null }
        holder.check.setOnClickListener(StoreSelectClickListener(this, store))
        holder.itemView.setOnClickListener(StoreClickListener(this, store))
    }

    class StoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.check_stock_store_name)
        val address: TextView = view.findViewById(R.id.check_stock_store_address)
        val distance: TextView = view.findViewById(R.id.check_stock_store_distance)
        val stock: TextView = view.findViewById(R.id.check_stock_store_stock)
        val check: TextView = view.findViewById(R.id.check_stock_store_check)
    }
}
