/*
 * Shows stores in a RecyclerView with one inflated row per store. Each row shows the store's name,
 * address and distance, and a tap passes the store's id to the callback. The store's header
 * doubles as the fast-scroll section label.
 */
package com.ixnevia.android.stores.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnsettings.settings.NNSettings
import com.ixnevia.android.R
import com.ixnevia.android.stores.model.Store
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

class StoresListAdapter(private val stores: List<Store>, val listClickCallback: (String)->Unit) : RecyclerView.Adapter<StoresListAdapter.ViewHolder>(), FastScrollRecyclerView.SectionedAdapter {

    override fun getItemCount(): Int {
        return stores.size
    }

    /**
     * The fast-scroll bubble shows this text for the row at the given position.
     */
    override fun getSectionName(position: Int): String {
        return stores[position].storeHeader
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(stores[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, which adds
        // it itself.
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_all_stores, parent, false))
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item){

        fun bind(store: Store) {
            itemView.findViewById<TextView>(R.id.stores_title_text).text = store.name
            itemView.findViewById<TextView>(R.id.stores_address_text).text = store.address

            // A distance of exactly 0.0 counts as unknown, so the row shows the NotApplicableText
            // setting string instead of a formatted distance.
            if (store.distanceInMetres != 0.0) {
                itemView.findViewById<TextView>(R.id.stores_distance_text).text = store.distanceFormatted()
            }else{
                itemView.findViewById<TextView>(R.id.stores_distance_text).text = NNSettings.string("NotApplicableText")
            }

            // The listener is set again on every bind, so a recycled row reports the id of the
            // store it now shows.
            itemView.setOnClickListener {
                listClickCallback.invoke(store.storeId)
            }
        }
    }
}
