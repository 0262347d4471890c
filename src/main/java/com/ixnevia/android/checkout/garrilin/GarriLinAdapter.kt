/*
 * Shows a list of stores, one row each with name, formatted distance and an info button, and hands
 * taps back through two callbacks supplied by the owner. The list is replaced as a whole through
 * setStores, and each row's store header feeds the fast-scroll section label.
 */
package com.ixnevia.android.checkout.garrilin

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.showIf
import com.ixnevia.android.R
import com.ixnevia.android.stores.model.Store
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

class GarriLinAdapter(
    val infoClickedCallback: (Store) -> Unit,
    val storeSelectedCallback: (Store) -> Unit
) : RecyclerView.Adapter<GarriLinAdapter.ViewHolder>(), FastScrollRecyclerView.SectionedAdapter {

    /**
     * The adapter's own copy of the stores; setStores refills it, so later changes to the caller's
     * list do not reach the adapter.
     */
    private val stores: ArrayList<Store> = ArrayList()

    override fun getItemCount(): Int = stores.size

    /**
     * The fast scroller asks for this with a position between 0 and itemCount minus one.
     */
    override fun getSectionName(position: Int): String = stores[position].storeHeader

    fun setStores(stores: List<Store>) {
        this.stores.clear()
        this.stores.addAll(stores)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val store = stores[position]

        holder.apply {

            name.text = store.name
            distance.text = store.distanceFormatted()

            // Distance view visibility follows distanceInMetres > 0, so a distance of 0 is not
            // shown.
            distance.showIf { store.distanceInMetres > 0 }

            // Listeners are set again on every bind, so a recycled row always reports the store
            // now at its position.
            info.setOnClickListener { infoClickedCallback.invoke(store) }
            itemView.setOnClickListener { storeSelectedCallback.invoke(store) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.layoutInflater().inflate(R.layout.item_cfs, parent, false))

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val info: View = itemView.findViewById<ImageView>(R.id.cfs_store_info)
        val name: TextView = itemView.findViewById(R.id.cfs_store_name)
        val distance: TextView = itemView.findViewById(R.id.cfs_store_distance)
    }
}
