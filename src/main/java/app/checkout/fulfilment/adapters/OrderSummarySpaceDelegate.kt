/*
 * Inflates the item_order_summary_space layout for each SpaceViewType in the order summary list.
 * The row carries no data, so binding does nothing. The view type constant is the only link
 * between the item and this delegate.
 */
package app.checkout.fulfilment.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType

/**
 * This delegate is used to add a little bit of space between items in the
 * recyclerview.
 */
class OrderSummarySpaceDelegate : BaseOrderSummaryDelegate() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SpaceViewHolder(
            parent.layoutInflater().inflate(
                R.layout.item_order_summary_space,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) = Unit

    class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class SpaceViewType : ViewType {
        /**
         * OrderSummaryDiffCallback compares this viewType, so any space row counts as the same
         * item as any other space row.
         */
        override val viewType = OrderSummaryAdapter.ORDER_SUMMARY_SPACE
    }
}
