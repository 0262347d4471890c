/*
 * Supplies a blank spacer row. Create inflates the space layout into a holder with no fields, and
 * SpaceModule marks where a spacer goes, reporting viewType 7.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType

class OrderSummarySpaceAdapter() : OrderSummaryViewTypeDelegateAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.layoutInflater().inflate(R.layout.item_order_summary_space, parent, false))

    /**
     * A spacer has no data, so bind does nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) = Unit

    class SpaceModule : ViewType {
        override val viewType: Int get() = 7
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
