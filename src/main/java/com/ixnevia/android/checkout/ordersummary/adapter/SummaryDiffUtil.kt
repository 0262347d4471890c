/*
 * DiffUtil callback for the order summary list that matches rows by viewType and compares their
 * contents with equals.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import androidx.recyclerview.widget.DiffUtil

import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.utils.ViewType

class SummaryDiffUtil(private val oldList: List<ViewType>, private val newList: List<ViewType>) : DiffUtil.Callback(){

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldList[oldItemPosition].viewType == newList[newItemPosition].viewType

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            if(CheckoutManager.data.showCVVError)
                false
            else
                oldList[oldItemPosition] == newList[newItemPosition]

}
