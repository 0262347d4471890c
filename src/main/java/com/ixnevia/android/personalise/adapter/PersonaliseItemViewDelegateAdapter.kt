/*
 * Inflates and fills one personalise category row, showing the category name and a checkbox that
 * mirrors its selected flag. It also attaches a listener that reports clicks through the caller's
 * callback. Binding stops quietly when the holder or item is of another type.
 */
package com.ixnevia.android.personalise.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.R
import com.ixnevia.android.personalise.model.PersonaliseCategory
import com.ixnevia.android.utils.ViewType

class PersonaliseItemViewDelegateAdapter : PersonaliseViewTypeDelegateAdapter {

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewType,
        callback: (Int, ViewType) -> Unit
    ) {
        // Both type checks return early and leave the row's views and listener as they were.
        if (holder !is PersonaliseItemViewDelegateAdapter.ViewHolder) return
        if (item !is PersonaliseCategory) return
        holder.name.text = item.name
        holder.selected.isChecked = item.selected
        // Each bind sets a new listener that replaces the previous one, so a recycled row reports
        // only its current item.
        holder.itemView.setOnClickListener(
            ItemClickListener(
                callback,
                holder,
                item
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.layoutInflater().inflate(R.layout.item_personalise, parent, false))
    }

    class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val name: TextView = itemView.findViewById(R.id.personalise_category)
        val selected: CheckBox = itemView.findViewById(R.id.personalise_category_selected)
    }
}
