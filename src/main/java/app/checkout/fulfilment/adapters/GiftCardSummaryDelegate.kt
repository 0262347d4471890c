/*
 * Renders the order-summary row that lists the gift cards applied at checkout. Each bind sets the
 * title from a settings string, then rebuilds the placeholder container with one inflated text row
 * per gift-card payment. The payments are read from the shared CheckoutSession basket. Tapping
 * anywhere on the row invokes the callback passed to the constructor.
 */
package app.checkout.fulfilment.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType

import app.checkout.callbacks.CheckoutSession
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.updateMargins
import com.ixnevia.android.utils.NNSettingsString

class GiftCardSummaryDelegate(val giftCardCallback: () -> Unit) : BaseOrderSummaryDelegate() {

    class GiftCardViewType : ViewType {
        override val viewType: Int get() = OrderSummaryAdapter.GIFT_CARD_SUMMARY
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        GiftCardViewHolder(parent.layoutInflater().inflate(R.layout.item_order_summary_gift_card, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is GiftCardViewHolder) {
            return
        }
        holder.title.text = NNSettingsString("CheckoutGiftCardAppliedTitle")
        // Holders are recycled, so rows from an earlier bind are cleared first; without this, each
        // rebind would append duplicate rows.
        holder.placeholder.removeAllViews()

        // A missing basket or payment list counts as zero, and the loop below then adds nothing,
        // so show is reached only when there is at least one payment.
        val giftCardsCount = CheckoutSession.data.checkoutBasket?.basket?.giftCardPayments?.size.orZero()
        CheckoutSession.data.checkoutBasket?.basket?.giftCardPayments?.forEachIndexed { index, giftCardPayment ->
            holder.placeholder.show()
            val view = holder.placeholder.layoutInflater()
                .inflate(R.layout.item_gift_card_checkout, holder.placeholder, false) as? TextView

            // Every row except the last gets a bottom gap. With 3 payments, indices 0 and 1 get
            // 10dp and index 2 gets none.
            if (index in 0 until giftCardsCount - 1) {
                view?.updateMargins(bottom = 10.dpToPx())
            }

            view?.apply {
                // Only the final four characters of the card number go into the text, in place of
                // the NUMBER token.
                text = NNSettingsString("CheckoutGiftCardReplacement", mapOf("{NUMBER}" to giftCardPayment.cardNumber?.takeLast(4)))
            }
            holder.placeholder.addView(view)
        }

        // The whole row, not just the card list, forwards taps to the constructor callback.
        holder.itemView.setOnClickListener {
            giftCardCallback.invoke()
        }
    }

    class GiftCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.orders_gift_title_text)
        val placeholder: LinearLayout = view.findViewById(R.id.order_gift_card_placeholder)
    }
}
