/*
 * Shows FAQ sections in a RecyclerView, one row per Section inflated from item_help_list and
 * titled from the section; tapping a row passes that Section to the callback given at
 * construction.
 */
package com.ixnevia.android.helpsupport.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.R
import com.ixnevia.android.helpsupport.model.faq.Section

import java.util.ArrayList

class FAQAdapter(private val sections: ArrayList<Section>, val callback: (Section) -> Unit) : RecyclerView.Adapter<FAQAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return sections.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(sections[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_help_list, parent, false))
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        fun bind(section: Section) {
            val title = itemView.findViewById<TextView>(R.id.help_title_text)
            title.text = section.title()

            // The listener is set again on every bind, so a recycled row reports the section it
            // now shows rather than an earlier one.
            itemView.setOnClickListener {
                callback(section)
            }
        }
    }
}
