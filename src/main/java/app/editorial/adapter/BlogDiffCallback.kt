/*
 * Lets DiffUtil compare two ViewType lists by plain equality only. An item changed in content is
 * therefore never matched as the same item, so it shows up as a removal plus an insertion rather
 * than an in-place update.
 */
package app.editorial.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ixnevia.android.utils.ViewType

class BlogDiffCallback(private val oldItems: List<ViewType>, private val newItems: List<ViewType>) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
