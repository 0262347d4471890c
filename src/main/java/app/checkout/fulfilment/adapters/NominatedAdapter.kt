/*
 * Supplies the order-summary row for the chosen nominated delivery. A NominatedViewType carries
 * four nullable strings, and the adapter does no formatting of its own. onCreateViewHolder
 * inflates item_order_summary_nominated, the NominatedViewHolder looks up its four text views
 * once, and onBindViewHolder copies each string straight into its view.
 */
package app.checkout.fulfilment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType

/**
 * Shows the selected delivery option with a date, time-slot, and price.
 */
class NominatedAdapter : BaseOrderSummaryDelegate() {

    data class NominatedViewType(
        val deliveryType: String?,
        val date: String?,
        val timeSlot: String?,
        val price: String?
    ) : ViewType {
        override val viewType: Int
            get() = OrderSummaryAdapter.NOMINATED_DETAILS
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // A mismatched holder or item leaves the row untouched.
        val vh = holder as? NominatedViewHolder ?: return

        val nm = item as? NominatedViewType ?: return

        // Each field maps one-to-one to a view. A null value is set as is, and the TextView shows
        // it as empty text.
        vh.nominatedTitle.text = nm.deliveryType
        vh.nominatedDate.text = nm.date
        vh.nominatedTime.text = nm.timeSlot
        vh.nominatedPrice.text = nm.price
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflated = LayoutInflater.from(parent.context).inflate(R.layout.item_order_summary_nominated, parent, false)
        return NominatedViewHolder(inflated)
    }

    class NominatedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nominatedTitle: TextView =
            view.findViewById(R.id.summary_nominated_title)

        val nominatedDate: TextView =
            view.findViewById(R.id.summary_nominated_date)

        val nominatedTime: TextView =
            view.findViewById(R.id.summary_nominated_time)

        val nominatedPrice: TextView =
            view.findViewById(R.id.summary_nominated_price)
    }
}
