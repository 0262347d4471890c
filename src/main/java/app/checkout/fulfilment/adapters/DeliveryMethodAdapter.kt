/*
 * Binds one delivery option row in the order summary list. DeliveryMethod2 reports the
 * DELIVERY_METHOD view type, onCreateViewHolder inflates the row layout, and onBindViewHolder
 * fills in the price, name and date text. Binding reads the shared CheckoutSession data for the
 * billing currency and the checkout mode, so a row's text depends on that session state at the
 * time it is bound. A row with both a precise date and a precise time shows them and hides its
 * radio button. Other rows show the radio button and a date estimate that depends on the service
 * level.
 */
package app.checkout.fulfilment.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.callbacks.CheckoutSession
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import app.extensions.StyledText
import app.extensions.formatPrice
import app.extensions.formatWithOrdinal
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.utils.ViewType

class DeliveryMethodAdapter(
    val callback: (ShippingMethod) -> Unit,
) : BaseOrderSummaryDelegate() {

    /**
     * A row counts as precisely timed only when preciseDate and preciseTime are both non-null and
     * non-empty. Supplying only one of them falls back to the estimate layout.
     */
    data class DeliveryMethod2(
        val shippingMethod: ShippingMethod,
        val selected: Boolean,
        val preciseDate: String? = "",
        val preciseTime: String? = ""
    ): ViewType {
        override val viewType: Int
            get() = OrderSummaryAdapter.DELIVERY_METHOD
    }

    class DeliveryMethodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deliveryMethod: TextView = view.findViewById(R.id.order_delivery_method)
        val deliverySubtext: TextView = view.findViewById(R.id.order_delivery_subtext)
        val deliveryTime: TextView = view.findViewById(R.id.order_delivery_time)
        val deliveryCost: TextView = view.findViewById(R.id.order_delivery_value)
        val deliveryRadio: RadioButton = view.findViewById(R.id.order_delivery_radio)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewType
    ) {
        // Holders or items of any other type are skipped silently, so the row keeps whatever was
        // bound to it before.
        if (holder !is DeliveryMethodViewHolder) { return }
        if (item !is DeliveryMethod2) { return }

        // When the session has no basket or no billing currency, an empty currency code is passed
        // to formatPrice.
        holder.deliveryCost.text = formatPrice(
            price = item.shippingMethod.price,
            currencyCode = CheckoutSession.data.checkoutBasket?.basket?.billingCurrencyCode.orEmpty()
        )
        holder.deliveryMethod.text = item.shippingMethod.methodName
        // Both branches set the visibility of deliveryTime and deliveryRadio explicitly. Holders
        // are recycled, so leaving out either call would keep the visibility from an earlier item.
        if (!item.preciseDate.isNullOrEmpty() && !item.preciseTime.isNullOrEmpty()) {
            holder.deliverySubtext.text = item.preciseDate
            holder.deliveryTime.show()
            holder.deliveryTime.text = item.preciseTime
            holder.deliveryRadio.gone()
        } else {
            holder.deliveryRadio.show()
            holder.deliveryTime.gone()
            // Click-and-collect mode shows the collection date, and every other mode shows the
            // latest delivery date. A null date makes the formatted text null.
            val dateField = if (CheckoutSession.data.checkoutMode == "CheckoutClickAndCollectDeliveryTag") {
                item.shippingMethod.customerCollectionDate
            } else {
                item.shippingMethod.latestDeliveryDate
            }
            // A service level matching neither setting clears the subtext, so a recycled
            // holder does not keep the text bound for an earlier item.
            if (item.shippingMethod.serviceLevel == NNSettingsString("StandardServiceLevel")) {
                // The standard level formats the date with its own output format and replaces the
                // {BY} placeholder with configured text. The chain then calls bold() before
                // writing the result into the subtext.
                StyledText.from(
                    dateField?.formatWithOrdinal(
                        inputFormat = NNSettingsString("DeliveryEstimateApiDateFormat"),
                        outputFormat = NNSettingsString("OrderSummaryStandardDeliveryEstimateDateFormat")
                    )
                ).with(
                    "{BY}",
                    NNSettingsString("CheckoutStandardDeliveryReplacementText")
                ).bold().into(
                    holder.deliverySubtext
                )
            } else if (item.shippingMethod.serviceLevel == NNSettingsString("ExpressServiceLevel")) {
                // The express level writes the formatted date directly, using a different output
                // format from the standard level.
                holder.deliverySubtext.text = dateField?.formatWithOrdinal(
                    inputFormat = NNSettingsString("DeliveryEstimateApiDateFormat"),
                    outputFormat = NNSettingsString("OrderSummaryDeliveryEstimateDateFormat")
                )

            } else {
                holder.deliverySubtext.text = ""
            }

        }
        // The old listener is removed before isChecked is set, so binding a recycled holder does
        // not fire the previous item's listener. A listener tied to this item is attached
        // afterwards.
        holder.deliveryRadio.setOnCheckedChangeListener(null)
        holder.deliveryRadio.isChecked = item.selected
        holder.deliveryRadio.setOnCheckedChangeListener(ShippingMethodCheckedListener(this, item))
        // The click listener for the whole row is given the holder rather than the item.
        holder.itemView.setOnClickListener(HolderToggleClickListener(holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DeliveryMethodViewHolder(
            parent.layoutInflater().inflate(
                com.ixnevia.android.R.layout.item_order_summary_delivery_method,
                parent,
                false
            )
        )
    }

}
