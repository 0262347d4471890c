/*
 * Shows the order summary's extra-action row, which holds either an underlined more-delivery link
 * or a gift card button, depending on the item's button type. The main adapter routes items here
 * through the MORE_BUTTON view type. Each click goes to one of the two callbacks given at
 * construction.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.R
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.underline

class OrderSummaryExtraButton(
    private val deliveryCallback: () -> Unit,
    private val giftCardCallback: () -> Unit
) : OrderSummaryViewTypeDelegateAdapter() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // A holder or item of another type is skipped without binding.
        if(holder !is ViewHolder) return
        if(item !is SummaryButton) return

        if(item.buttonType == SummaryButtonType.MORE_DELIVERY) {
            holder.giftCardText.gone()
            holder.moreDeliveryText.apply {
                show()
                text = item.buttonText.underline()
            }

            // In this case the whole row is the click target.
            holder.itemView.setOnClickListener {
                deliveryCallback()
            }
        } else {
            // A recycled holder may still have the row listener from an earlier more-delivery
            // bind, so it is cleared and only the gift card text stays clickable.
            holder.itemView.setOnClickListener(null)
            holder.giftCardText.apply {
                show()
                text = item.buttonText
                setOnClickListener {
                    giftCardCallback()
                }
            }
            holder.moreDeliveryText.gone()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.layoutInflater().inflate(R.layout.item_order_summary_button, parent, false))


    data class SummaryButton(
        val buttonType: SummaryButtonType,
        private val text: String
    ): ViewType{
        // Computed once at construction, but data class equality still compares only buttonType
        // and text.
        val buttonText: String = text.NNSettingsString(text)

        override val viewType: Int
            get() = OrderSummaryElectricBAdapter.MORE_BUTTON
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val giftCardText: TextView = view.findViewById(R.id.order_summary_gift_card_button)
        val moreDeliveryText: TextView = view.findViewById(R.id.order_summary_more_delivery)
    }

    enum class SummaryButtonType {
        ADD_GIFT_CARD, MORE_DELIVERY
    }
}
