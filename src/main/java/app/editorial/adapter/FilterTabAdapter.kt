package app.editorial.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.editorial.model.SectionBlog

class FilterTabAdapter(val callback: (List<String>, String) -> Unit) :
    RecyclerView.Adapter<FilterTabAdapter.FilterTabViewHolder>() {
    /**
     * Both lists are public and mutable; setFilterItems replaces their contents.
     */
    val filterHeadings: MutableList<SectionBlog> = arrayListOf()
    val selectedFilter: MutableList<String> = arrayListOf()
    @JvmField var category = ""
    override fun getItemCount(): Int {
        return filterHeadings.size
    }

    var isTabSelected = false

    /**
     * A new category clears every selected filter, and the new headings' selection flags, before
     * the new headings are loaded.
     */
    fun setFilterItems(filterHeadings: List<SectionBlog>, category: String) {
        this.category = category
        this.filterHeadings.clear()
        selectedFilter.clear()
        filterHeadings.forEach { it.isSelected = false }
        this.filterHeadings.addAll(filterHeadings)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: FilterTabViewHolder, position: Int) {
        val item = filterHeadings[position]
        holder.textTab.text = item.filterName

        holder.textTab.apply {
            // Each bind sets the view's selection from the model's isSelected flag, so selection
            // lasts across a rebind.
            isSelected = item.isSelected
            // The text colour follows isSelected: colorPrimary when selected, else
            // colorAccent.
            holder.textTab.setTextColor(
                context.color(
                    item.isSelected.then { R.color.colorPrimary } ?: R.color.colorAccent
                )
            )
            // The listener gets the adapter, the holder, the view and the item, so a tap can
            // change selection and notify the adapter.
            setOnClickListener(TabClickListener(this@FilterTabAdapter, holder, this, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterTabViewHolder {
        return FilterTabAdapter.FilterTabViewHolder(
            parent.layoutInflater().inflate(
                R.layout.item_filter_tab, parent, false
            )
        )
    }

    class FilterTabViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textTab: TextView = view.findViewById(R.id.filter_tab_textview)
    }
}
