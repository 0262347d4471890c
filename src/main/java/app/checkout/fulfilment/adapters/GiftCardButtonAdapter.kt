/*
 * Renders one order-summary button row that acts either as a "more delivery" link or as an
 * add-gift-card button, depending on SummaryButton.buttonType. Both views sit in the same layout.
 * Binding shows one view and hides the other, and moves the click listener between the whole row
 * and the gift-card text so that only the visible control responds.
 */
package app.checkout.fulfilment.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import app.extensions.underline
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType

class GiftCardButtonAdapter(
    val deliveryCallback: () -> Unit,
    val giftCardCallback: () -> Unit) : BaseOrderSummaryDelegate() {

    data class SummaryButton(val buttonType: ButtonType, val text: String) : ViewType {
        override val viewType: Int
            get() = OrderSummaryAdapter.GIFT_CARD_INSTANCE

        /**
         * Declared in the class body, so buttonText is excluded from the data class's equals and
         * hashCode. It is computed once, when the item is created.
         */
        val buttonText = NNSettingsString(text, text)
    }

    enum class ButtonType {
        /**
         * Any value other than MORE_DELIVERY takes the gift-card branch when bound.
         */
        ADD_GIFT_CARD,
        MORE_DELIVERY
    }

    class SummaryButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val giftCardText: TextView = view.findViewById(R.id.order_summary_gift_card_button)
        val moreDeliveryText: TextView = view.findViewById(R.id.order_summary_more_delivery)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = parent.layoutInflater().inflate(R.layout.item_order_summary_button, parent, false)
        return SummaryButtonViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is SummaryButtonViewHolder) return

        if (item !is SummaryButton) return

        if (item.buttonType == ButtonType.MORE_DELIVERY) {
            holder.giftCardText.gone()
            holder.moreDeliveryText.show()
            holder.moreDeliveryText.text = item.buttonText.underline()
            // In this mode the whole row, not just the text, handles taps.
            holder.itemView.setOnClickListener(DeliveryFirstClickListener(this))

        } else {
            holder.giftCardText.show()
            holder.moreDeliveryText.gone()
            holder.giftCardText.text = item.buttonText
            // A recycled holder may still carry the row listener from an earlier MORE_DELIVERY
            // bind. Clearing it here stops taps on the row from firing the delivery listener.
            holder.itemView.setOnClickListener(null)
            holder.giftCardText.setOnClickListener(DeliverySecondClickListener(this))
        }



    }

}
