/*
 * Tells DiffUtil how two lists of ViewType rows differ: rows match on view type alone, and a
 * matched pair counts as unchanged only when the two items are equal.
 */
package com.ixnevia.android.account.checkoutpreferences.adapter

import androidx.recyclerview.widget.DiffUtil

import com.ixnevia.android.utils.ViewType

class CheckoutPreferenceDiffUtil(private val oldList: List<ViewType>, private val newList: List<ViewType>) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Any two rows sharing a view type match, so an edited row is reported as a change rather than
     * as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].viewType == newList[newItemPosition].viewType

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newList[newItemPosition]
}
