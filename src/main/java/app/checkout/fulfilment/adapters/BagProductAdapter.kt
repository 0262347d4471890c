/*
 * Renders a basket line item as a read-only row in the order summary. onCreateViewHolder inflates
 * the bag product layout into a BagProductViewHolder, whose init runs once per holder.
 * onBindViewHolder then fills the name, prices, size, quantity, promo text and thumbnail from a
 * LineItem on every bind.
 */
package app.checkout.fulfilment.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.telemetry.ViewUtils
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.hide
import com.cyrolor.framework.nnbase.extensions.show
import app.ViewIds
import app.extensions.formatPrice
import com.airbnb.lottie.LottieAnimationView
import com.squareup.picasso.Picasso
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.Discount
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.utils.ViewType

class BagProductAdapter : BaseOrderSummaryDelegate() {

    companion object {
        // 80 dp in pixels, computed once at class-init.
        val thumbnailWidth: String = dpToPx(80).toString()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // Binding is skipped when the holder or the item is of another type, so such a row keeps
        // whatever content it showed before.
        val vh = holder as? BagProductViewHolder ?: return

        val lineItem = item as? LineItem ?: return

        vh.itemView.let { v ->
            val removeCross = v.findViewById<ImageView>(ViewIds.bag_product_remove_cross)
            // The remove cross and both stock-warning views are made gone on every bind, whatever
            // the item, so this row never offers removal or shows stock alerts.
            removeCross.gone()

            val stockAnim = v.findViewById<LottieAnimationView>(ViewIds.bag_product_stock_warning_animation)
            stockAnim.gone()

            val stockWarning = v.findViewById<TextView>(ViewIds.bag_product_stock_warning)
            stockWarning.gone()

            val qty = v.findViewById<TextView>(ViewIds.bag_product_qty)
            TextViewCompat.setTextAppearance(qty, R.style.nriBody4Font)

            val name = v.findViewById<TextView>(ViewIds.bag_product_name)
            name.text = lineItem.displayName

            val price = v.findViewById<TextView>(ViewIds.bag_product_price)
            price.text = lineItem.prices.listPrice.formatPrice(lineItem.currency)

            // For a quantity of 2 the map is {QUANTITY} to "2", passed with the
            // BagProductQtyFormat setting key; the size line does the same with {SIZE} and the
            // item's size name.
            val qtyValue = mapOf("{QUANTITY}" to lineItem.quantity.toString())
            qty.text = NNSettingsString("BagProductQtyFormat", qtyValue)

            val sizeView = v.findViewById<TextView>(ViewIds.bag_product_size)
            val sizeValue = mapOf("{SIZE}" to lineItem.sizeName)
            sizeView.text = NNSettingsString("BagProductSizeFormat", sizeValue)

            // Show the struck-through original price only when one is set.
            val wasPrice = v.findViewById<TextView>(ViewIds.bag_product_was_price)
            // An originalPrice of exactly 0.0 counts as no was-price. A value such as 25.0 is
            // formatted in the item's currency and shown, struck through by the flag set in the
            // holder's init.
            if (lineItem.prices.originalPrice != 0.0) {
                wasPrice.text = lineItem.prices.originalPrice.formatPrice(lineItem.currency)
                wasPrice.show()
            } else {
                wasPrice.gone()
            }

            val promo = v.findViewById<TextView>(ViewIds.bag_product_promo)
            val itemLevelDiscounts = lineItem.prices.itemLevelDiscounts
            // With two discounts whose messages are "A" and "B", the text becomes A, then the
            // ItemLevelPromoSeperator setting, then B; with no discounts the promo view is hidden.
            if (itemLevelDiscounts.isNotEmpty()) {
                val separator = NNSettingsString("ItemLevelPromoSeperator")
                promo.text = itemLevelDiscounts.joinToString(
                    separator,
                    transform = DiscountMessageMapper
                )
                promo.show()
            } else {
                promo.hide()
            }

            // The URL comes from the BaseImageUrl setting with {SKU} set to the product id and
            // {WIDTH} set to thumbnailWidth.
            Picasso.with(v.context)
                .load(NNSettingsUrl("BaseImageUrl", mapOf("{SKU}" to lineItem.productId, "{WIDTH}" to thumbnailWidth)))
                .into(v.findViewById<ImageView>(ViewIds.bag_product_image))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflated = LayoutInflater.from(parent.context).inflate(R.layout.partial_item_bag_product, parent, false)
        return BagProductViewHolder(inflated)
    }

    /** Maps a discount to its display message for the promo line. */
    private object DiscountMessageMapper : Function1<Discount, CharSequence> {
        override fun invoke(discount: Discount): CharSequence {
            return discount.displayMessage
        }
    }

    inner class BagProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The 2 dp elevation and the strike-through flag are applied once here and persist across
         * rebinds, because binding only changes text and visibility.
         */
        init {
            itemView.elevation = ViewUtils.convertDpToPixelFloat(2f)
            val wasPrice = itemView.findViewById<TextView>(ViewIds.bag_product_was_price)
            wasPrice.paintFlags = wasPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }
}
