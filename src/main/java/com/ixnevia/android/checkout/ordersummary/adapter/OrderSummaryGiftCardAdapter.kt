/*
 * Renders an order-summary row listing the gift card payments on the current checkout basket. The
 * list comes from the shared CheckoutManager data, not from the bound item. onCreateViewHolder
 * inflates the row. onBindViewHolder sets the title, clears the LinearLayout placeholder and
 * refills it with one inflated TextView per gift card, then makes a tap anywhere on the row run
 * the constructor callback. GiftCard is the marker item whose view type 11 sends rows to this
 * adapter.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.updateMargins
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType

class OrderSummaryGiftCardAdapter(private val giftCardCallback: () -> Unit) : OrderSummaryViewTypeDelegateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = parent.layoutInflater()
        val view = inflater.inflate(R.layout.item_order_summary_gift_card, parent, false)
        return OrderSummaryGiftCardAdapter.ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // Binding stops silently if the holder is of another type; the item argument is never
        // read.
        val vh = holder as? OrderSummaryGiftCardAdapter.ViewHolder ?: return

        vh.title.text = NNSettingsString("CheckoutGiftCardAppliedTitle")
        vh.placeholder.removeAllViews() // Clear existing views.

        // This count is used only to find the last entry. A null basket or payment list gives 0,
        // the loop below is skipped, and the placeholder's visibility is left as it was.
        val basketGiftCards = CheckoutManager.data.checkoutBasket?.basket?.giftCardPayments?.size.orZero()
        CheckoutManager.data.checkoutBasket?.basket?.giftCardPayments?.forEachIndexed { index, giftCard ->
            vh.placeholder.show()
            val txtView = vh.placeholder.layoutInflater().inflate(R.layout.item_gift_card_checkout, vh.placeholder, false) as? TextView

            // Setup margin if needed.
            if (index in 0 until basketGiftCards - 1) {
                // Every entry except the last gets a bottom margin. With 3 cards, indices 0 and 1
                // get it and index 2 does not; with 1 card the range is empty.
                txtView?.updateMargins(marginBottomDp = 10.dpToPx())
            }

            // {NUMBER} becomes the last four characters of the card number. A shorter number is
            // used whole, and a null number gives a null map value.
            txtView?.text = NNSettingsString("CheckoutGiftCardReplacement", mapOf("{NUMBER}" to giftCard.cardNumber?.takeLast(4)))

            vh.placeholder.addView(txtView)
        }

        // Callback.
        vh.itemView.setOnClickListener { giftCardCallback() }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.orders_gift_title_text)
        val placeholder: LinearLayout = view.findViewById(R.id.order_gift_card_placeholder)
    }

    class GiftCard:ViewType {
        override val viewType: Int get() = 11
    }
}
