/*
 * Fills the delivery-type row of the order summary, where home delivery or collection from a shop
 * sets the icon, title and a name-and-address pair. It writes that pair into a template from
 * settings. A tap on the row reports the item's deliveryType string to the callback given at
 * construction. DeliveryType is the row's data with viewType 0, and ViewHolder holds its three
 * views.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.checkout.ordersummary.CheckoutDeliveryAddressInterface
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.RIFormatter
import com.ixnevia.android.utils.ViewType

class OrderSummaryDeliveryTypeAdapter(val callback: (deliveryType: String) -> Unit) : OrderSummaryViewTypeDelegateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
            = ViewHolder(parent.layoutInflater().inflate(R.layout.item_order_summary_delivery, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is OrderSummaryDeliveryTypeAdapter.ViewHolder) return
        if (item !is DeliveryType) return

        // Only the exact string "CheckoutHomeDeliveryTag" takes the home branch, and any other
        // value is treated as collection. Each branch yields a Pair whose first value is the name
        // and second is the address.
        val deliveryToLabel = if (item.deliveryType == "CheckoutHomeDeliveryTag") {
            holder.deliveryIcon.setImageResource(R.drawable.icn_delivery_icon)
            holder.deliveryTitle.text = NNSettingsString("OrderSummaryDeliverTo")
            item.deliveryInterface.name to item.deliveryInterface.orderSummaryFormat
        } else {
            holder.deliveryIcon.setImageResource(R.drawable.icn_collect_from_shop)
            holder.deliveryTitle.text = NNSettingsString("OrderSummaryCollectFrom")
            // The address is orderCompleteFormat when fakeData.then yields a value, and
            // orderSummaryFormat whenever it yields null.
            item.deliveryInterface.storeName() to (item.fakeData.then(item.deliveryInterface.orderCompleteFormat)
                    ?: item.deliveryInterface.orderSummaryFormat)
        }

        // The template's {NAME} and {ADDRESS} placeholders are filled in order, and bold() comes
        // between the two substitutions.
        RIFormatter.from(NNSettingsString("OrderSummaryDeliveryTypeFormat"))
                .with("{NAME}", deliveryToLabel.first)
                .bold()
                .with("{ADDRESS}", deliveryToLabel.second)
                .into(holder.deliveryAddress)

        // The listener is replaced on every bind and captures the current item, so a recycled row
        // reports its own delivery type.
        holder.itemView.setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View?) {
                callback(item.deliveryType)
            }
        })
    }

    /**
     * fakeData affects only the collection branch of onBindViewHolder.
     */
    data class DeliveryType(
            val deliveryType: String,
            val deliveryInterface: CheckoutDeliveryAddressInterface,
            val fakeData: Boolean) : ViewType {

        override val viewType: Int get() = 0
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deliveryIcon: ImageView = view.findViewById(R.id.orders_delivery_icon)
        val deliveryTitle: TextView = view.findViewById(R.id.orders_address_title_text)
        val deliveryAddress: TextView = view.findViewById(R.id.orders_address_value_text)
    }
}
