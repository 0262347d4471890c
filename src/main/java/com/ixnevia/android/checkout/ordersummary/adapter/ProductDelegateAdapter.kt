/*
 * Binds a basket LineItem into an order summary product row. The row shows the name, the list
 * price, quantity and size text built from NNSettings templates, an optional struck-through
 * original price, joined promotion messages and an image loaded with Picasso. Views are looked up
 * on each bind rather than cached in the holder. The holder only applies the strike-through flag,
 * once, when it is created.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnsettings.settings.NNSettings
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.formatPrice
import com.ixnevia.android.views.SquareImageView
import com.squareup.picasso.Picasso

class ProductDelegateAdapter : OrderSummaryViewTypeDelegateAdapter() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        holder.let {
            // Because let is inline, this return exits onBindViewHolder. A mismatched holder or
            // item is skipped, so the casts below are safe to reach.
            if (it !is ViewHolder) return
        }

        item.let {
            if (it !is LineItem) return
        }

        holder as ViewHolder
        item as LineItem

        holder.itemView.apply {
            findViewById<TextView>(R.id.order_summary_product_name).apply {
                text = item.displayName
            }

            findViewById<TextView>(R.id.order_summary_product_price).apply {
                text = item.prices.listPrice.formatPrice(item.currency)
            }

            findViewById<TextView>(R.id.order_summary_product_qty).apply {
                // The settings templates carry {QUANTITY} and {SIZE} placeholders, and replace
                // puts the item's value in their place. For example, a quantity of 2 fills
                // {QUANTITY} with "2".
                text = NNSettings.string("BagProductQtyFormat").replace("{QUANTITY}", item.quantity.toString())
            }

            findViewById<TextView>(R.id.order_summary_product_size).apply {
                text = NNSettings.string("BagProductSizeFormat").replace("{SIZE}", item.sizeName)
            }

            // An originalPrice of exactly 0.0 is treated as having no earlier price: the was-price
            // is hidden and the price uses the default color. Any other value shows both prices,
            // with the now-price color. Each branch resets visibility and color because holders
            // are reused across items.
            if (item.prices.originalPrice != 0.0) {
                findViewById<TextView>(R.id.order_summary_product_was_price).apply {
                    text = item.prices.originalPrice.formatPrice(item.currency)
                    show()
                }
                findViewById<TextView>(R.id.order_summary_product_price).apply {
                    setTextColor(context.color(R.color.nri_title_now_price_text_color))
                }
            } else {
                findViewById<TextView>(R.id.order_summary_product_was_price).apply {
                    gone()
                }
                findViewById<TextView>(R.id.order_summary_product_price).apply {
                    setTextColor(context.color(R.color.nri_title_default_text_color))
                }
            }

            // Discount messages are joined with the separator taken from settings. When there are
            // no discounts, the promo view is set to gone, so a recycled row shows no stale text.
            if (item.prices.itemLevelDiscounts.isEmpty().not()) {
                val promoFormat = NNSettingsString("ItemLevelPromoSeperator")
                findViewById<TextView>(R.id.order_summary_product_promo).apply {
                    text = item.prices.itemLevelDiscounts.joinToString(promoFormat, transform = { discount -> discount.displayMessage })
                    show()
                }
            } else findViewById<TextView>(R.id.order_summary_product_promo).apply { gone() }

            // The image URL template gets the product id for {SKU} and 80dp converted to pixels
            // for {WIDTH}, so the requested width follows screen density.
            NNSettings.url("BaseImageUrl").replace("{SKU}", item.productId).replace("{WIDTH}", 80.dpToPx().toString()).let {
                Picasso.with(context).load(it).into(findViewById<SquareImageView>(R.id.order_summary_product_image))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.layoutInflater().inflate(R.layout.item_order_summary_product, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        /**
         * The strike-through flag is set once per holder. Binds only change text, color and
         * visibility, so every reuse keeps the flag.
         */
        init {
            itemView.apply {
                findViewById<TextView>(R.id.order_summary_product_was_price).apply flag@{
                    paintFlags = this@flag.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
            }

        }
    }
}
