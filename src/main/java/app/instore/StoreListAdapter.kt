package app.instore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.ixnevia.android.R
import com.ixnevia.android.stores.model.Store
import com.ixnevia.android.utils.NNSettingsString

/**
 * The stores to scan in: a row opens the store's details (storeClickCallback), its camera button
 * starts scanning in that store (selectClickCallback).
 */
class StoreListAdapter(
    val storeClickCallback: ((String) -> Unit)?,
    val selectClickCallback: ((String) -> Unit)?
) : RecyclerView.Adapter<StoreListAdapter.StoreViewHolder>() {

    private val stores = ArrayList<Store>()

    fun setItems(items: List<Store>) {
        stores.clear()
        stores.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = stores.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_instore_store, parent, false))

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val store = stores[position]
        holder.name.text = store.name
        holder.distance.text = if (store.distanceInMetres != 0.0) store.distanceFormatted() else NNSettingsString("NotApplicableText")
        holder.itemView.setOnClickListener(StoreClickListener(this, store))
        holder.scan.setOnClickListener(StoreSelectClickListener(this, store))
    }

    class StoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(ViewIds.item_instore_store_name)
        val distance: TextView = view.findViewById(ViewIds.item_instore_store_distance)
        val scan: View = view.findViewById(R.id.item_instore_store_scan)
    }
}
