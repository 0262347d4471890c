/*
 * Lists the line items of one order's details, binding each to a ViewHolder. Each row gets the
 * item name, a price formatted in the order's billing currency, size and quantity labels, and a
 * product image loaded by SKU.
 */
package com.ixnevia.android.orderhistory

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.orderhistory.model.OrderDetails
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.RIFormatter
import com.squareup.picasso.Picasso

class SelectedOrderHistoryAdapter(orderHistoryItems: OrderDetails) :
    RecyclerView.Adapter<ViewHolder>() {

    private val orderDetails: OrderDetails = orderHistoryItems
    private val lineItems: ArrayList<LineItem> = orderHistoryItems.orderProducts

    companion object {}

    override fun getItemCount() = lineItems.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = lineItems[position]
        val prices = item.prices
        // Uses the discounted price of one item when the item has item-level discounts; otherwise
        // it uses the list price.
        val price = prices.hasItemLevelDiscounts.then(prices.priceOfOne) ?: prices.listPrice

        val cost = CurrencyUtils.formattedPrice(price, orderDetails.billingCurrencyCode, orderDetails.billingCurrencySymbol)
        holder.productName.text = item.displayName
        holder.cost.text = cost

        // Size and quantity are inserted into format strings taken from settings, and a bold font
        // is passed to the formatter.
        RIFormatter.fromSetting("BagProductSizeFormat").with("{SIZE}", item.sizeName).font(R.font.proximanova_bold).into(holder.sizeLabel)
        RIFormatter.fromSetting("BagProductQtyFormat").with("{QUANTITY}", item.quantity.toString()).font(R.font.proximanova_bold).into(holder.quantityLabel)

        // The image width is 90 dp converted to pixels, so the URL asks for a size that matches
        // the device density.
        Picasso.with(holder.itemView.context)
            .load(
                NNSettingsUrl(
                    "BaseImageUrl",
                    mapOf("{SKU}" to item.webProductId, "{WIDTH}" to dpToPx(90).toString())
                )
            )
            .into(holder.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated without attaching to the parent, because RecyclerView adds the row itself.
        return ViewHolder(parent.layoutInflater().inflate(R.layout.item_selected_order_history, parent, false))
    }
}
