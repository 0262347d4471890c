/*
 * A RecyclerView adapter backed by a replaceable list, which can return the items in a visible
 * position range.
 */
package com.ixnevia.android.tracking

import androidx.recyclerview.widget.RecyclerView

abstract class ImpressionAdapter<VH : RecyclerView.ViewHolder, DataType : Any> : RecyclerView.Adapter<VH>() {
    val items = arrayListOf<DataType>()

    override fun getItemCount() = items.size

    fun updateItems(items: List<DataType>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun getItems(range: IntRange): List<DataType> {
        return if (range.first >= 0) {
            // The end is clamped to the list size, so for 5 items the range 3..10 gives items 3
            // and 4.
            items.subList(range.first, minOf(items.size, range.last + 1))
        } else {
            emptyList()
        }
    }
}
