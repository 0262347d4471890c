/*
 * Lets DiffUtil compare the drawer's old and new filtered lists, with both identity and contents
 * decided by DrawerItem equality.
 */
package com.ixnevia.android.base.navigation

import androidx.recyclerview.widget.DiffUtil

import com.ixnevia.android.base.model.DrawerItem

import java.util.ArrayList

class NavigationDiffCallback(val oldItems: ArrayList<DrawerItem>, val newItems: List<DrawerItem>) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        val new = newItems[newItemPosition]
        return old == new
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    /**
     * Reusing areItemsTheSame means a matched pair always counts as unchanged, so DiffUtil never
     * reports an in-place change; an unequal item shows up as a removal plus an insertion.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return areItemsTheSame(oldItemPosition, newItemPosition)
    }
}
