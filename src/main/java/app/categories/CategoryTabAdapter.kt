/*
 * Shows a row of text tabs and gives the tab at selectedTab the selected border. Each bind
 * attaches a CategoryTabClickListener that carries the position and label. updateItems and
 * tabSelected change the state and then redraw every row through notifyDataSetChanged.
 */
package app.categories

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R

class CategoryTabAdapter(@JvmField val callback: (Int, String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<String>()
    /**
     * This is an index into items and is not checked against the list size, so an out-of-range
     * value leaves no tab highlighted.
     */
    var selectedTab = 0
        private set

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates TabViewHolder, and this check also smart-casts holder so
        // its tab field can be used.
        if (holder !is TabViewHolder) {
            return
        }

        val item = items[position]

        if (position == selectedTab) {
            // Tab is selected
            holder.tab.setBackgroundResource(R.drawable.border_category_tab_selected)
        } else {
            // Tab is not selected
            holder.tab.setBackgroundResource(R.drawable.border_category_tab_unselected)
        }

        holder.tab.text = item
        holder.tab.setOnClickListener(CategoryTabClickListener(this, position, item))
    }

    fun tabSelected(tab: Int) {
        this.selectedTab = tab
        notifyDataSetChanged()
    }

    fun updateItems(items: List<String>, selected: Int) {
        this.items.clear()
        this.items += items
        selectedTab = selected
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            TabViewHolder(parent.layoutInflater().inflate(R.layout.item_category_tab, parent, false))

    class TabViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tab = itemView.findViewById<TextView>(R.id.category_tab_text)
    }
}
