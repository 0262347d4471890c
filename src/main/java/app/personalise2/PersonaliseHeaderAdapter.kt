/*
 * Binds the header row of a personalise division, showing the division name, a count of selected
 * categories while collapsed, and an expand or collapse icon. onCreateViewHolder inflates the
 * header layout into a HeaderViewHolder, which onBindViewHolder then fills from a
 * PersonaliseDivision.
 */
package app.personalise2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.personalise.model.PersonaliseDivision
import com.ixnevia.android.utils.ViewType

class PersonaliseHeaderAdapter : PersonaliseAdapterDelegate {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, callback: (Int, ViewType) -> Unit) {
        val headerVH = holder as? HeaderViewHolder ?: return
        val division = item as? PersonaliseDivision ?: return

        headerVH.name.text = division.name

        // Each selected category adds 1 and each unselected one falls back to 0, so a division
        // with two of five categories checked gives 2.
        val selected = division.categories.sumBy { it.selected.then { 1 } ?: 0 }
        headerVH.selectedCount.text = NNSettingsString("PersonaliseHeaderSelectedFormat", mapOf("{COUNT}" to selected.toString()))
        // The count shows only while the division is collapsed and at least one category is
        // selected.
        headerVH.selectedCount.showIf { !division.expanded && selected > 0 }

        // Expanded divisions show the minus icon, collapsed ones the add icon.
        headerVH.icon.setImageResource(division.expanded.then { R.drawable.icn_minus } ?: R.drawable.icn_add)

        headerVH.itemView.setOnClickListener(ViewTypeCallbackClickListener(callback, holder, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.layoutInflater().inflate(R.layout.item_personalise_header, parent, false)
        return HeaderViewHolder(view)
    }

    class HeaderViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val name: TextView = itemView.findViewById(R.id.personalise_header_title)
        val selectedCount: TextView = itemView.findViewById(R.id.personalise_header_selected)
        val icon: ImageView = itemView.findViewById(R.id.personalise_header_icon)
    }
}
