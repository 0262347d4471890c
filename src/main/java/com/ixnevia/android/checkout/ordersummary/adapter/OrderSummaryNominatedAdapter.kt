/*
 * Shows one nominated delivery row in the order summary. onCreateViewHolder inflates the row
 * layout into a ViewHolder that finds its four text views once. onBindViewHolder then copies the
 * four strings of a NominatedModule into those views.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType

class OrderSummaryNominatedAdapter : OrderSummaryViewTypeDelegateAdapter() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // If the holder or item is of another type, bind returns early, so a recycled row keeps
        // whatever text it showed before.
        if (holder !is ViewHolder) return

        val nominatedDeliveryItem = item as? NominatedModule ?: return

        holder.nominatedTitle.text = nominatedDeliveryItem.deliveryType
        holder.nominatedDate.text = nominatedDeliveryItem.date
        holder.nominatedTime.text = nominatedDeliveryItem.timeSlot
        // All four values are shown exactly as given, with no formatting or null handling here.
        holder.nominatedPrice.text = nominatedDeliveryItem.price
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.layoutInflater().inflate(R.layout.item_order_summary_nominated, parent, false))
    }

    data class NominatedModule(
        val deliveryType: String,
        val date: String,
        val timeSlot: String,
        val price: String
    ) : ViewType {
        /**
         * The getter returns the constant 2 for every instance, and nothing is stored per object.
         */
        override val viewType: Int get() = 2
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The lookups run once per holder at construction, so bind only assigns text.
         */
        val nominatedTitle: TextView = view.findViewById(R.id.summary_nominated_title)
        val nominatedDate: TextView = view.findViewById(R.id.summary_nominated_date)
        val nominatedTime: TextView = view.findViewById(R.id.summary_nominated_time)
        val nominatedPrice: TextView = view.findViewById(R.id.summary_nominated_price)
    }
}
