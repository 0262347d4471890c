/*
 * Binds a paged list of orders into rows showing status, order number, placement date and total.
 * Each row also shows up to four product thumbnails and a counter for any further products. Rows
 * are matched by order number and compared by equality, so a changed order is rebound in place.
 * Tapping a row passes its order number to the callback given at construction.
 */
package com.ixnevia.android.orderhistory

import android.text.format.DateFormat
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.showIf
import com.ixnevia.android.R
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.orderhistory.model.Orders
import com.ixnevia.android.utils.NNSettingsFloat
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.dimen
import com.squareup.picasso.Picasso

class OrderHistoryAdapter(private val orderClickCallback: (String) -> Unit) :
    PagedListAdapter<Orders, OrderHistoryViewHolder>(diffCallback) {

    /**
     * Sets the thumbnail width requested in image URLs: the dimen in pixels times a settings
     * multiplier, truncated. For example, 100 px × 1.5 gives 150.
     */
    private val imageSize = (NNApplication.getContext().dimen(R.dimen.order_history_image_size) *
            NNSettingsFloat("OrderHistoryImageSizeMultiplier")).toInt()

    override fun onBindViewHolder(holder: OrderHistoryViewHolder, position: Int) {
        // A paged list returns null for a placeholder that is not loaded yet. Such a row is left
        // unbound until the item arrives.
        val order = getItem(position) ?: return
        holder.statusTitle.text = NNSettingsString("OrderHistoryListStatusTitle")
        holder.orderNumberTitle.text = NNSettingsString("OrderHistoryListNumberTitle")
        holder.dateTitle.text = NNSettingsString("OrderHistoryListDateTitle")
        holder.status.text = order.status
        holder.orderNumber.text = order.orderNumber
        // An order without a formatted date gets null text, which clears any date left over from a
        // recycled row.
        holder.date.text = order.formattedDate?.let { date ->
            DateFormat.format(NNSettingsString("OrderHistoryOrderPlacedDateDisplayFormat"), date)
        }
        holder.orderCost.text = CurrencyUtils.formattedPrice(order.totalPrice, order.billingCurrency,
            order.billingCurrencySymbol)
        holder.itemView.setOnClickListener { orderClickCallback.invoke(order.orderNumber) }

        val multiProductImage = listOf(holder.multiImage.findViewById<ImageView>(R.id.image_1),
            holder.multiImage.findViewById<ImageView>(R.id.image_2),
            holder.multiImage.findViewById<ImageView>(R.id.image_3),
            holder.multiImage.findViewById<ImageView>(R.id.image_4))
        // Only the first four product IDs become URLs. Each fills its SKU and the computed width
        // into the base image URL template.
        val productImageUrls = order.productIds.take(MAX_PRODUCT_IMAGE_COUNT).map {
            NNSettingsUrl("BaseImageUrl", mapOf(
                Pair("{SKU}", it),
                Pair("{WIDTH}", imageSize.toString())
            ))
        }

        // Each of the four slots is shown only when it has a non-blank URL, so a recycled row
        // hides slots this order doesn't fill. For example, two products show image_1 and image_2
        // and hide the other two.
        for (index in 0 until MAX_PRODUCT_IMAGE_COUNT) {
            val productImageUrl = productImageUrls.getOrNull(index)

            multiProductImage[index].showIf { productImageUrl != null && productImageUrl.isNotBlank() }
            if (productImageUrl != null && productImageUrl.isNotBlank()) {
                Picasso.with(holder.itemView.context).load(productImageUrl).resizeDimen(R.dimen.order_history_image_size, R.dimen.order_history_image_size).into(multiProductImage[index])
            }
        }

        val extraText = holder.multiImage.findViewById<TextView>(R.id.extra_product_counter)
        extraText.showIf { productImageUrls.size > MAX_PRODUCT_IMAGE_COUNT }

        // Counts the products beyond the four thumbnails. Seven products give 3, which is shown
        // through the COUNT placeholder. Four or fewer give zero or less, and the counter is
        // hidden.
        val extraNumber = order.productIds.size - MAX_PRODUCT_IMAGE_COUNT
        holder.multiImage.findViewById<TextView>(R.id.extra_product_counter).also {
            it.showIf { extraNumber > 0 }
            it.text = NNSettingsString("OrderHistoryExtraOrderItems", mapOf("{COUNT}" to extraNumber.toString()))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHistoryViewHolder = OrderHistoryViewHolder(parent.layoutInflater().inflate(R.layout.item_order_history, parent, false))

    companion object {
        const val MAX_PRODUCT_IMAGE_COUNT = 4
        val diffCallback = object : DiffUtil.ItemCallback<Orders>(){
            override fun areItemsTheSame(oldItem: Orders, newItem: Orders): Boolean =
                    oldItem.orderNumber == newItem.orderNumber

            override fun areContentsTheSame(oldItem: Orders, newItem: Orders): Boolean = oldItem == newItem
        }
    }
}
