/*
 * Binds one basket line item into an order summary product row. It fills the name, list price,
 * quantity and size text. It shows or hides the struck-through was-price and the item-level promo
 * text, and loads the product image through Picasso. Quantity, size and image URL come from
 * settings templates, filled by plain placeholder replacement. The strike-through flag is applied
 * once when the holder is created. Each bind then sets every visible field again, because
 * RecyclerView reuses holders between items.
 */
package app.checkout.fulfilment.adapters

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds.order_summary_product_image
import app.ViewIds.order_summary_product_name
import app.ViewIds.order_summary_product_price
import app.ViewIds.order_summary_product_promo
import app.ViewIds.order_summary_product_qty
import app.ViewIds.order_summary_product_size
import app.ViewIds.order_summary_product_was_price
import app.extensions.formatPrice
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.views.SquareImageView
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.color
import com.squareup.picasso.Picasso
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.utils.NNSettingsString
import app.settings.SettingsAccessor

class LineItemDelegate : BaseOrderSummaryDelegate() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ProductViewHolder(parent.layoutInflater().inflate(R.layout.item_order_summary_product, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        val itemView = holder.itemView

        if (holder !is ProductViewHolder) return
        if (item !is LineItem) return

        itemView.findViewById<TextView>(order_summary_product_name).text = item.displayName
        itemView.findViewById<TextView>(order_summary_product_price).text = item.prices.listPrice.formatPrice(item.currency)
        // Each template placeholder is replaced literally. A format of "Qty {QUANTITY}" with
        // quantity 2 would give "Qty 2", and a template without the placeholder is shown
        // unchanged.
        itemView.findViewById<TextView>(order_summary_product_qty).
            text = SettingsAccessor.string("BagProductQtyFormat").replace("{QUANTITY}", item.quantity.toString())
        itemView.findViewById<TextView>(order_summary_product_size).
            text = SettingsAccessor.string("BagProductSizeFormat").replace("{SIZE}", item.sizeName)

        run {
            // An originalPrice of exactly 0.0 means the line has no earlier price. Both branches
            // set the price colour and the was-price visibility, so a reused holder never keeps
            // the sale styling of the item it showed before.
            if (item.prices.originalPrice != 0.0) {
                itemView.findViewById<TextView>(order_summary_product_was_price).text = item.prices.originalPrice.formatPrice(item.currency)
                itemView.findViewById<TextView>(order_summary_product_was_price).show()
                itemView.findViewById<TextView>(order_summary_product_price).setTextColor(itemView.context.color(R.color.nri_title_now_price_text_color))
            }
            else {
                itemView.findViewById<TextView>(order_summary_product_was_price).gone()
                itemView.findViewById<TextView>(order_summary_product_price).setTextColor(itemView.context.color(R.color.nri_title_default_text_color))
            }
        }

        run {
            // Discount messages are joined with a separator taken from settings. Two discounts A
            // and B show as A, then the separator, then B. With no discounts the promo view is
            // hidden, so text from a reused row cannot linger.
            if (item.prices.itemLevelDiscounts.isNotEmpty()) {
                itemView.findViewById<TextView>(order_summary_product_promo).text = item.prices.itemLevelDiscounts.joinToString(separator = NNSettingsString("ItemLevelPromoSeperator")) { promo ->
                    promo.displayMessage
                }
                itemView.findViewById<TextView>(order_summary_product_promo).show()
            }
            else {
                itemView.findViewById<TextView>(order_summary_product_promo).gone()
            }
        }

        // The pixel value, not 80, goes into {WIDTH}. The image width requested in the URL
        // therefore grows with screen density, while productId fills {SKU}.
        val width = dpToPx(80)
        val url = SettingsAccessor.url("BaseImageUrl")
            .replace("{SKU}", item.productId)
            .replace("{WIDTH}", width.toString())
        // Calling into again on the same image view replaces any earlier pending Picasso load,
        // which matters when a reused row's old image is still arriving.
        Picasso
            .with(itemView.context)
            .load(url)
            .into(itemView.findViewById<SquareImageView>(order_summary_product_image))

    }

    inner class ProductViewHolder(item: View): RecyclerView.ViewHolder(item) {
        /**
         * The strike-through flag is added once here and stays on the view. Binds only change its
         * text and visibility.
         */
        init {
            itemView.findViewById<TextView>(order_summary_product_was_price).apply {
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
    }
}
