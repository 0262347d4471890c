/*
 * Creates and binds division header rows. It inflates the header layout and fills the title, the
 * selected-count label and the add/minus icon from a PersonaliseDivision. Clicks go to the
 * adapter's callback with the holder's position at the time of the click.
 */
package com.ixnevia.android.personalise.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.personalise.model.PersonaliseDivision
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType

class PersonaliseHeaderViewDelegateAdapter : PersonaliseViewTypeDelegateAdapter{

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = parent.layoutInflater()
        return ViewHolder(inflater.inflate(R.layout.item_personalise_header, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, callback: (itemIndex: Int, item: ViewType) -> Unit) {
        // A mismatched holder or item type returns early, leaving the row unbound.
        if (holder !is ViewHolder) return
        if (item !is PersonaliseDivision) return

        with(holder) {
            name.text = item.name

            // Counts the selected categories. With 2 of 4 selected, "{COUNT}" in the format
            // setting is replaced by "2".
            val total = item.categories.sumBy { it.selected.then(1) ?: 0 }
            selectedCount.text = NNSettingsString("PersonaliseHeaderSelectedFormat", mapOf("{COUNT}" to total.toString()))
            // The count shows only when collapsed and non-zero, so it appears only while the
            // categories themselves are hidden.
            selectedCount.showIf { !item.expanded && total > 0 }

            icon.setImageResource(item.expanded.then(R.drawable.icn_minus) ?: R.drawable.icn_add)

            // adapterPosition is read when the click happens rather than at bind time, so it stays
            // correct after diff updates move the row.
            holder.itemView.setOnClickListener { callback(holder.adapterPosition, item) }
        }
    }


    /**
     * The three views are looked up once per holder and reused on every bind.
     */
    class ViewHolder(item: View): RecyclerView.ViewHolder(item){
        val name: TextView = itemView.findViewById(R.id.personalise_header_title)
        val selectedCount: TextView = itemView.findViewById(R.id.personalise_header_selected)
        val icon: ImageView = itemView.findViewById(R.id.personalise_header_icon)
    }
}
