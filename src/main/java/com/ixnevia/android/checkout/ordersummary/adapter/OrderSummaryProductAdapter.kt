/*
 * Shows a basket LineItem as an order summary row by reusing the bag product layout. Create
 * inflates that layout, and the holder's init sets elevation and strikethrough on the was-price
 * once. Bind hides the bag-only widgets, then fills name, price, quantity, size, promotions and
 * image. Quantity, size, promo separator and image URL come from settings templates with
 * placeholders substituted. Each conditional branch sets both visibility and colour, so a recycled
 * row never keeps state from the previous item.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.utilities.NNUtils
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.color
import com.ixnevia.android.utils.formatPrice
import com.squareup.picasso.Picasso

class OrderSummaryProductAdapter : OrderSummaryViewTypeDelegateAdapter() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is ViewHolder) return
        // A non-LineItem item leaves the row untouched.
        val lineItems = item as? LineItem ?: return

        with(holder.itemView) {
            // Hide unnecessary elements
            findViewById<ImageView>(R.id.bag_product_remove_cross).gone()
            // These widgets are hidden on every bind, not once in init, so each bind repeats the
            // three lookups.
            findViewById<LottieAnimationView>(R.id.bag_product_stock_warning_animation).gone()
            findViewById<TextView>(R.id.bag_product_stock_warning).gone()

            // This replaces the layout's text appearance for the quantity on each bind.
            TextViewCompat.setTextAppearance(findViewById(R.id.bag_product_qty), R.style.nriBody4Font)

            // Bind the data to the necessary views
            findViewById<TextView>(R.id.bag_product_name).text = lineItems.displayName
            // The list price is formatted with the item's own currency.
            findViewById<TextView>(R.id.bag_product_price).text =
                lineItems.prices.listPrice.formatPrice(lineItems.currency)
            // The {QUANTITY} placeholder in the BagProductQtyFormat template is replaced by the
            // quantity as text; for quantity 3, the string "3" is inserted.
            findViewById<TextView>(R.id.bag_product_qty).text =
                NNSettingsString("BagProductQtyFormat", mapOf("{QUANTITY}" to "${lineItems.quantity}"))
            // The {SIZE} placeholder is replaced by sizeName as it stands.
            findViewById<TextView>(R.id.bag_product_size).text =
                NNSettingsString("BagProductSizeFormat", mapOf("{SIZE}" to lineItems.sizeName))

            // If there's an original price then we need to color the now price and bind the was price
            // Else we hide the was price and make sure the now price is the default color
            if (lineItems.prices.originalPrice != 0.0) {
                // Only an originalPrice of exactly 0.0 counts as having no was price. Any other
                // value, including a negative one, is shown as struck-through text, and the now
                // price gets the now-price colour.
                findViewById<TextView>(R.id.bag_product_was_price).text =
                    lineItems.prices.originalPrice.formatPrice(lineItems.currency)
                findViewById<TextView>(R.id.bag_product_was_price).show()
                findViewById<TextView>(R.id.bag_product_price)
                    .setTextColor(context.color(R.color.nri_title_now_price_text_color))
            } else {
                // Resetting the default colour here stops a recycled row from keeping the
                // now-price colour of an earlier discounted item.
                findViewById<TextView>(R.id.bag_product_was_price).gone()
                findViewById<TextView>(R.id.bag_product_price)
                    .setTextColor(context.color(R.color.nri_title_default_text_color))
            }

            // Display promotions
            if (lineItems.prices.itemLevelDiscounts.isNotEmpty()) {
                // The displayMessage of each discount is joined with the ItemLevelPromoSeperator
                // setting, so discounts A and B give "A", the separator, then "B".
                findViewById<TextView>(R.id.bag_product_promo).text =
                    lineItems.prices.itemLevelDiscounts.joinToString(
                        separator = NNSettingsString("ItemLevelPromoSeperator")
                    ) { item -> item.displayMessage }
                findViewById<TextView>(R.id.bag_product_promo).show()
            } else {
                findViewById<TextView>(R.id.bag_product_promo).hide()
            }

            // Display image
            Picasso.with(context)
                .load(
                    NNSettingsUrl(
                        "BaseImageUrl", mapOf(
                            "{SKU}" to lineItems.productId,
                            "{WIDTH}" to imageWidth
                        )
                    )
                )
                .into(findViewById<ImageView>(R.id.bag_product_image))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The layout is the shared bag product row, which is why bind must hide the controls this
        // summary does not use.
        return ViewHolder(parent.layoutInflater().inflate(R.layout.partial_item_bag_product, parent, false))
    }

    companion object {
        /**
         * This is computed once, when the companion initialises, as 80dp converted to pixels. It
         * is then substituted for {WIDTH} in BaseImageUrl, alongside productId for {SKU}.
         */
        private val imageWidth = dpToPx(80).toString()
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        init {
            itemView.elevation = NNUtils.convertDpToPixelFloat(2f)
            // OR-ing keeps the existing paint flags and adds strikethrough. Because it runs once
            // per holder, bind never has to reapply it.
            itemView.findViewById<TextView>(R.id.bag_product_was_price).paintFlags =
                itemView.findViewById<TextView>(R.id.bag_product_was_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
