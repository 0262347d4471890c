/*
 * Compares two lists of checkout rows for DiffUtil, treating rows as the same item by view type
 * and as unchanged by equality.
 */
package app.checkout.listeners

import androidx.recyclerview.widget.DiffUtil
import com.ixnevia.android.utils.ViewType

class PaymentItemDiffCallback constructor(
    private val oldItems: List<ViewType>,
    private val newItems: List<ViewType>
) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    /**
     * A same-type row with new content is therefore reported as a change, not as a remove plus an
     * insert.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.viewType == newItem.viewType
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }
}
