/*
 * Fills one delivery-method row of the order summary list with the price in the basket's billing
 * currency, the method name, and either a precise date and time or a delivery estimate chosen by
 * service level. Checking the row's radio button passes that row's ShippingMethod to the callback
 * given at construction. Tapping anywhere on the row toggles the radio through
 * RadioToggleClickListener, which reaches the same callback. DeliveryMethod is the row's data with
 * viewType 1, and ViewHolder holds its views.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.RIFormatter
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.formatPrice
import com.ixnevia.android.utils.formatWithOrdinal

class OrderSummaryDeliveryMethod(val callback: (shippingMethod: ShippingMethod) -> Unit) : OrderSummaryViewTypeDelegateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
            = ViewHolder(parent.layoutInflater().inflate(R.layout.item_order_summary_delivery_method, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // Both guards skip binding without error, so a holder or item of the wrong kind leaves the
        // row's earlier contents on screen.
        if (holder !is OrderSummaryDeliveryMethod.ViewHolder) return
        if (item !is DeliveryMethod) return

        with(holder) {
            // If no checkout basket or basket is loaded, an empty currency code is passed to
            // formatPrice.
            deliveryCost.text =
                    item.shippingMethod.price.formatPrice(CheckoutManager.data.checkoutBasket?.basket?.billingCurrencyCode ?: "")
            deliveryMethod.text = item.shippingMethod.methodName

            val preciseDate = item.preciseDate
            val preciseTime = item.preciseTime

            // Both values must be non-empty, so a date with an empty time still takes the
            // service-level branch. In this branch the radio is hidden, but its listener and the
            // row click are still set below.
            if (!preciseDate.isNullOrEmpty() && !preciseTime.isNullOrEmpty()) {
                deliverySubtext.text = item.preciseDate
                deliveryTime.show()
                deliveryTime.text = item.preciseTime
                deliveryRadio.gone()
            } else {
                deliveryRadio.show()
                deliveryTime.gone()
                // serviceLevel is compared with strings from settings. A level that matches
                // neither one clears the subtext, so a recycled row does not keep a stale
                // estimate.
                when( item.shippingMethod.serviceLevel) {
                    NNSettingsString("StandardServiceLevel") -> {
                        // A null latestDeliveryDate passes null to RIFormatter.from. The date is
                        // read with the API format and written with the standard format, and the
                        // chain replaces {BY} with the settings text.
                        RIFormatter.from(item.shippingMethod.latestDeliveryDate?.formatWithOrdinal(
                            NNSettingsString("DeliveryEstimateApiDateFormat"), NNSettingsString("OrderSummaryStandardDeliveryEstimateDateFormat")))
                            .with("{BY}", NNSettingsString("CheckoutStandardDeliveryReplacementText"))
                            .bold()
                            .into(deliverySubtext)
                    }
                    NNSettingsString("ExpressServiceLevel") -> {
                        // Express uses its own output format and no replacement text, and a null
                        // date leaves the subtext empty.
                        deliverySubtext.text = item.shippingMethod.latestDeliveryDate?.formatWithOrdinal(
                            NNSettingsString("DeliveryEstimateApiDateFormat"), NNSettingsString("OrderSummaryDeliveryEstimateDateFormat"))
                    }
                    else -> {
                        deliverySubtext.text = null
                    }
                }
            }

            with(deliveryRadio) {
                // Prevent previous on check listener from firing
                setOnCheckedChangeListener(null)
                isChecked = item.selected

                // Only a change to checked calls back. The listener is attached after isChecked is
                // set, so binding an already selected item does not call the callback.
                this.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) callback((item as DeliveryMethod).shippingMethod)
                }
            }

            // A RadioButton's toggle only checks it and never unchecks it, so tapping a selected
            // row changes nothing.
            holder.itemView.setOnClickListener(RadioToggleClickListener(holder))
        }
    }

    /**
     * preciseDate and preciseTime default to empty, which sends rows to the service-level branch.
     */
    data class DeliveryMethod(
        val shippingMethod: ShippingMethod,
        val selected: Boolean,
        val preciseDate: String? = "",
        val preciseTime: String? = ""
    ) : ViewType {
        override val viewType: Int get() = 1
    }

    /**
     * Views are looked up once when the holder is created, so the layout must contain all five
     * ids.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deliveryMethod: TextView = view.findViewById(R.id.order_delivery_method)
        val deliverySubtext: TextView = view.findViewById(R.id.order_delivery_subtext)
        val deliveryTime: TextView = view.findViewById(R.id.order_delivery_time)
        val deliveryCost: TextView = view.findViewById(R.id.order_delivery_value)
        val deliveryRadio: RadioButton = view.findViewById(R.id.order_delivery_radio)
    }
}
