/*
 * Builds the rows of the shipping method step and binds each one. At construction the adapter
 * collects an optional progress row, a section header and the given methods, keeping only the
 * first nominated-day method, and passes the list to the base adapter through setItems.
 * onCreateViewHolder and onBindViewHolder handle only the shipping method rows and leave every
 * other row type to the base adapter. Each bound row shows its name, estimate and a formatted
 * price, and a tap hands that method to the callback.
 */
package com.ixnevia.android.checkout.shippingmethod

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutBaseAdapter
import com.ixnevia.android.checkout.CheckoutHeader
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.checkout.CheckoutProgress
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.RIFormatter
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.formatPrice

import kotlinx.android.synthetic.main.item_shipping_method.view.*

class ShippingMethodAdapter(
    methods: ArrayList<ShippingMethod>,
    private val callback: (ShippingMethod) -> Unit
) : CheckoutBaseAdapter() {

    // Row holder that only renders ShippingMethod items and forwards taps to the adapter's
    // callback.
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nameText: TextView = itemView.shipping_method_name
        private val priceText: TextView = itemView.shipping_method_price
        private val estimateText: TextView = itemView.shipping_method_estimate

        fun bind(item: ViewType) {
            // Returns early so a non-method item that reaches this holder leaves the row untouched
            // rather than failing a cast.
            if (item !is ShippingMethod) return

            nameText.text = item.methodName
            estimateText.text = item.deliveryEstimate

            // The evening price template from settings is used only when the method is
            // nominated-day and nominated time is enabled; otherwise the expression is null and
            // the plain "{PRICE}" template applies.
            val template = (item.isNominatedDay && CheckoutManager.isNominatedDayTimeEnabled)
                .then(NNSettingsString("NominatedDayEveningPriceFormat")) ?: "{PRICE}"
            // Nominated-day rows show CheckoutManager.cheapestNominatedDayPrice, and the row falls
            // back to item.price when that expression is null.
            val price = item.isNominatedDay.then(CheckoutManager.cheapestNominatedDayPrice)
                ?: item.price

            RIFormatter.from(template)
                .with("{PRICE}", price.formatPrice(CheckoutManager.data.billingCurrency))
                .font(R.font.proximanova_semibold)
                .size(14)
                .into(priceText)

            // The listener is set again on every bind, so a recycled row always reports the item
            // it currently shows.
            itemView.setOnClickListener { callback(item) }
        }
    }

    init {
        val list = arrayListOf<ViewType>()

        // A negative setting adds no progress row: -1 omits it, while 2 adds CheckoutProgress(2)
        // before the header.
        NNSettingsInt("ShippingMethodActivityCheckoutProgress").takeIf { it >= 0 }?.let {
            list.add(CheckoutProgress(it))
        }
        list.add(CheckoutHeader(NNSettingsString("DeliveryOptionsSectiontitle")))
        list.addAll(methods)

        // Only the first nominated-day option is listed
        methods.filter { it.isNominatedDay }.takeIf { it.size > 1 }?.let {
            list.removeAll(it.subList(1, it.size))
        }

        setItems(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only SHIPPING_METHOD inflates item_shipping_method, without attaching it to the
            // parent.
            SHIPPING_METHOD -> ViewHolder(parent
                .layoutInflater()
                .inflate(R.layout.item_shipping_method, parent, false)
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> holder.bind(items[position])
            else -> super.onBindViewHolder(holder, position)
        }
    }

    companion object {
        const val SHIPPING_METHOD = 0
    }
}
