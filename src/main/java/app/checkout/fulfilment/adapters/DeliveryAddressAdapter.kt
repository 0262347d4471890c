/*
 * Builds the delivery-information row of the order summary list. onCreateViewHolder inflates the
 * row and caches its icon, title and address views. onBindViewHolder fills those views from a
 * DeliveryTypeItem. Home delivery and every other delivery type each pick their own icon, title
 * and name/address source, and both are merged into one settings-supplied format string. Binding
 * does nothing when the holder or the item is not of this delegate's type.
 */
package app.checkout.fulfilment.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.then
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import app.extensions.StyledText
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.checkout.ordersummary.CheckoutDeliveryAddressInterface
import com.ixnevia.android.utils.ViewType

class DeliveryAddressAdapter(val callback: (String) -> Unit) : BaseOrderSummaryDelegate() {

    /**
     * fakeData is read only on the collect-from-shop path, where it picks which address format is
     * shown.
     */
    data class DeliveryTypeItem(val deliveryType: String,
                            val deliveryInterface: CheckoutDeliveryAddressInterface,
                            val fakeData: Boolean) : ViewType {
        override val viewType: Int
            get() = OrderSummaryAdapter.DELIVERY_INFO
    }

    class DeliveryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deliveryIcon: ImageView = view.findViewById(R.id.orders_delivery_icon)
        val deliveryTitle: TextView = view.findViewById(R.id.orders_address_title_text)
        val deliveryAddress: TextView = view.findViewById(R.id.orders_address_value_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = parent.layoutInflater().inflate(R.layout.item_order_summary_delivery, parent, false)
        return DeliveryViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // Either type check failing leaves the recycled row showing whatever its last successful
        // bind wrote.
        if (holder !is DeliveryViewHolder) return

        if (item !is DeliveryTypeItem) return

        // Both values are declared without initialisers, so each branch below must assign both
        // exactly once for the code to compile.
        val name: String?
        val address: String?

        if (item.deliveryType == "CheckoutHomeDeliveryTag") {
            // Only this exact tag counts as home delivery. Any other deliveryType value takes the
            // collect-from-shop branch.
            name = item.deliveryInterface.name
            holder.deliveryIcon.setImageResource(R.drawable.icn_delivery_icon)
            holder.deliveryTitle.text = NNSettingsString("OrderSummaryDeliverTo")
            address = item.deliveryInterface.orderSummaryFormat
        } else {
            holder.deliveryIcon.setImageResource(R.drawable.icn_collect_from_shop)
            holder.deliveryTitle.text = NNSettingsString("OrderSummaryCollectFrom")
            name = item.deliveryInterface.storeName()
            // With fakeData true, the completed-order format is used. With fakeData false, or
            // whenever the then-expression yields null, the elvis falls back to
            // orderSummaryFormat.
            address = item.fakeData.then { item.deliveryInterface.orderCompleteFormat } ?: item.deliveryInterface.orderSummaryFormat
        }

        val text = NNSettingsString("OrderSummaryDeliveryTypeFormat")

        // The chain replaces the {NAME} and {ADDRESS} placeholders in the settings format with the
        // values chosen above, then writes the result into the address view.
        StyledText.from(text)
                .with("{NAME}", name)
                .bold()
                .with("{ADDRESS}", address)
                .into(holder.deliveryAddress)

        // The listener is replaced on every bind, so a recycled holder always reports its current
        // item.
        holder.itemView.setOnClickListener(DeliveryTypeClickListener(this, item))
    }

}
