/*
 * Lists pickup store search results in a RecyclerView, showing each store's name, its first
 * address line and a provider logo. A click on a row or on its info icon goes through
 * PickupStoreClickListener. That listener calls back into this adapter's storeSelectedCallback or
 * storeInfoCallback with the row's store.
 */
package com.ixnevia.android.checkout.pickup.search

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.checkout.pickup.model.Agent
import com.ixnevia.android.checkout.pickup.model.PickupStore
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.layoutInflater

class PickupSearchAdapter(
        val storeSelectedCallback: (PickupStore) -> Unit,
        val storeInfoCallback: (PickupStore) -> Unit
) : RecyclerView.Adapter<PickupSearchAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = itemView.findViewById(R.id.pickup_store_name)
        val address: TextView = itemView.findViewById(R.id.pickup_store_address)
        val info: View = itemView.findViewById<ImageView>(R.id.pickup_info)
        val logo: ImageView = itemView.findViewById(R.id.pickup_provider_logo)
    }

    private val items = ArrayList<Agent>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * alter the rows. The whole list is redrawn after the copy.
     */
    fun setItems(items: List<Agent>) {
        this.items.clear()
        this.items.addAll(items)
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val store = items[position]
        holder.name.text = store.store.storeName
        holder.address.text = store.store.addressLine1
        // The provider is matched against settings strings. Any other provider clears the logo,
        // because a recycled holder may still show the previous row's image.
        when (store.store.provider) {
            NNSettingsString("ConvenienceStoreTypeHermes") -> holder.logo.setImageResource(R.drawable.icn_myhermes)
            NNSettingsString("ConvenienceStoreTypeCollectPlus") -> holder.logo.setImageResource(R.drawable.icn_click_plus)
            else -> holder.logo.setImageDrawable(null)
        }

        // Listeners are set again on every bind so that a reused holder acts on its current store.
        // Type 0 selects the store and type 1 opens its info.
        holder.itemView.setOnClickListener(PickupStoreClickListener(0, this, store))
        holder.info.setOnClickListener(PickupStoreClickListener(1, this, store))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = parent.layoutInflater()
                .inflate(R.layout.item_pickup_search, parent, false)

        return ViewHolder(view)
    }

}
