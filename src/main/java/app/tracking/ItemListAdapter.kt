/*
 * Base RecyclerView adapter that owns its item list and derives the item count from it.
 */
package app.tracking

import androidx.recyclerview.widget.RecyclerView

abstract class ItemListAdapter<VH : RecyclerView.ViewHolder, DataType> : RecyclerView.Adapter<VH>() {
    val items = ArrayList<DataType>()

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the whole list and redraws every row, without per-item change animations.
     */
    open fun updateItems(items: List<DataType>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun getItems(range: IntRange): List<DataType> {
        // The end is clipped to the list size. With 5 items, 3..10 returns indices 3 and 4, and
        // 5..7 returns an empty list.
        val rangeEnd = Math.min(items.size, range.last + 1)
        return if (range.first < 0 || range.first >= rangeEnd) {
            emptyList()
        } else {
            // The result is a view backed by items, not a copy.
            items.subList(range.first, rangeEnd)
        }
    }
}
