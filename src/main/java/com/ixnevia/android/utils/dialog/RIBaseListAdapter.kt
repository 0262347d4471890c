/*
 * Base adapter for the dialog lists: it holds the items and tracks one selected position.
 * getViewHolder inflates or reuses a row view, caches its ViewHolder in the view tag, then applies
 * the checked state and alpha. Subclasses bind the row content in getView.
 */
package com.ixnevia.android.utils.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RadioButton
import android.widget.TextView
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R

abstract class RIBaseListAdapter <T : Any>(private val items: List<T>) : BaseAdapter() {

    override fun getCount(): Int = items.count()

    override fun getItem(position: Int): T {
        return items[position]
    }

    override fun getItemId(position: Int): Long = 0

    /**
     * -1 means nothing is selected; selectedItem is null for -1 and for any other out-of-range
     * value.
     */
    var selectedPosition: Int = -1

    val selectedItem: T?
        get() = items.getOrNull(selectedPosition)


    class ViewHolder(val view: View) {
        val radio: RadioButton = view.findViewById<RadioButton>(R.id.size_picker_radio)
        val title: TextView = view.findViewById<TextView>(R.id.size_picker_text)
    }

    fun getViewHolder(position: Int, convertView: View?, parent: ViewGroup) : Pair<View, ViewHolder> {

        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_list, parent, false)

        val holder : ViewHolder
        if (view.tag == null) {
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        // Set on every bind so a recycled view does not keep another row's check mark or alpha.
        holder.radio.isChecked = selectedPosition == position
        holder.view.alpha = (!isEnabled(position)).then(0.3f) ?: 1f

        return Pair(view, holder)
    }

}
