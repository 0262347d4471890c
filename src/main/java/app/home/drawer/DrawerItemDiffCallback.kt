/*
 * Compares the old and new drawer item lists for DiffUtil by calling equals on each pair of items.
 */
package app.home.drawer

import androidx.recyclerview.widget.DiffUtil
import com.ixnevia.android.base.model.DrawerItem

class DrawerItemDiffCallback(
    private val oldItems: ArrayList<DrawerItem>,
    private val newItems: List<DrawerItem>
) : DiffUtil.Callback() {
    /**
     * Contents reuse item equality, so DiffUtil never emits change events, and any item that
     * differs shows up as a removal plus an insertion.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }
}
