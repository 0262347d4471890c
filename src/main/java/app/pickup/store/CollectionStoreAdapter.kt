/*
 * Shows collection points as RecyclerView rows, each with a name, the first address line and a
 * provider logo loaded by Picasso. setItems replaces the whole list and clearItems empties it, and
 * both redraw every row. Tapping a row passes its collection point to storeSelectedCallback, and
 * tapping the info icon passes it to storeInfoCallback.
 */
package app.pickup.store

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.R
import com.ixnevia.android.account.checkoutpreferences.model.CollectionPointInfo
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreInformation
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class CollectionStoreAdapter(
    @JvmField val storeSelectedCallback: (CollectionPointInfo) -> Unit,
    @JvmField val storeInfoCallback: (CollectionPointInfo) -> Unit
) : RecyclerView.Adapter<CollectionStoreAdapter.StoreViewHolder>() {

    /**
     * Owned by the adapter: callers' lists are copied in, so later changes to those lists do not
     * alter the rows shown.
     */
    private val items: MutableList<CollectionStoreInformation> = mutableListOf()

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<CollectionStoreInformation>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        // Listeners are set again on every bind because holders are reused, so a recycled row
        // always reports the item now bound to it.
        val item = items[position]
        holder.name.text = item.collectionPoints.displayName
        holder.address.text = item.collectionPoints.addressLine1

        // The callback hides the logo view when loading fails and shows it on success, so a
        // recycled row that had lost its logo gets it back.
        Picasso.with(holder.itemView.context)
            .load(item.collectionPoints.logoUrl)
            .into(holder.logo, LogoLoadCallback(holder))

        holder.itemView.setOnClickListener { storeSelectedCallback.invoke(item.collectionPoints) }
        holder.info.setOnClickListener { storeInfoCallback.invoke(item.collectionPoints) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        return StoreViewHolder(parent.layoutInflater().inflate(R.layout.item_pickup_search, parent, false))
    }

    class StoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = itemView.findViewById(R.id.pickup_store_name)
        val address: TextView = itemView.findViewById(R.id.pickup_store_address)
        val info: View = itemView.findViewById<ImageView>(R.id.pickup_info)
        val logo: ImageView = itemView.findViewById(R.id.pickup_provider_logo)
    }

    private class LogoLoadCallback(private val holder: StoreViewHolder) : Callback {
        override fun onError() {
            holder.logo.gone()
        }

        override fun onSuccess() {
            holder.logo.show()
        }
    }
}
