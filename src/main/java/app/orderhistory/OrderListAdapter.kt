/*
 * Binds a paged list of order summaries to rows. Each row gets its labels from settings, the
 * order's status, number, date and price, thumbnails for up to four products, and a counter for
 * any products beyond four. A tap passes the order number to the callback. The diff callback
 * matches rows by order number and redraws them when equals differs.
 */
package app.orderhistory

import android.text.format.DateFormat
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ViewIds
import app.core.BaseApplication
import com.cyrolor.framework.nnbase.extensions.showIf
import currency.select.CurrencyManager
import app.extensions.dimen
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.utils.NNSettingsFloat
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.R
import com.ixnevia.android.orderhistory.model.Orders
import com.squareup.picasso.Picasso

class OrderListAdapter(orderClickCallback: (String) -> Unit)
  : PagedListAdapter<Orders, OrderViewHolder>(orderDiffCallback)
{
  private val orderClickListener: (String) -> Unit = orderClickCallback
  /**
   * Used only as {WIDTH} in the image URL; Picasso resizes to the plain dimension. For example,
   * 100 px × 1.5 gives 150.
   */
  private val imageSize: Int = (BaseApplication.getContext().dimen(R.dimen.order_history_image_size) * NNSettingsFloat("OrderHistoryImageSizeMultiplier")).toInt()

  override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
    // getItem can return null for placeholder positions of a paged list; such rows are left
    // unbound.
    val item: Orders = (getItem(position) ?: return)
    holder.statusTitle.text = NNSettingsString("OrderHistoryListStatusTitle")
    holder.orderNumberTitle.text = NNSettingsString("OrderHistoryListNumberTitle")
    holder.dateTitle.text = NNSettingsString("OrderHistoryListDateTitle")

    holder.status.text = item.status
    holder.orderNumber.text = item.orderNumber
    // A null date sets null text, which leaves the field blank.
    holder.date.text = item.formattedDate?.run { DateFormat.format(NNSettingsString("OrderHistoryOrderPlacedDateDisplayFormat"), this) }
    holder.orderCost.text = CurrencyManager.formattedPrice(item.totalPrice, item.billingCurrency, item.billingCurrencySymbol)
    holder.itemView.setOnClickListener { orderClickListener(item.orderNumber) }

    val extraProductCounter = holder.multiImage.findViewById<TextView>(ViewIds.extra_product_counter)

    val imageViews = listOf<ImageView>(
      holder.multiImage.findViewById(ViewIds.image_1),
      holder.multiImage.findViewById(ViewIds.image_2),
      holder.multiImage.findViewById(ViewIds.image_3),
      holder.multiImage.findViewById(ViewIds.image_4)
    )

    val imageUrls = mutableListOf<String>().apply {
      // Only the first four product ids get URLs, one per image slot.
      item.productIds.take(4).forEach { add(NNSettingsUrl(
        "BaseImageUrl",
        mapOf(
          "{SKU}" to it,
          "{WIDTH}" to "$imageSize"
        )
      )) }
    }

    // Every slot is visited, so slots left over from a recycled row are hidden when this order has
    // fewer products. For example, two products show image_1 and image_2 and hide the other two.
    repeat (4) { index ->
      val url = imageUrls.getOrNull(index)
      imageViews[index].showIf { !url.isNullOrBlank() }
      url?.takeIf(String::isNotBlank)?.also {
        Picasso.with(holder.itemView.context).load(it)
          .resizeDimen(R.dimen.order_history_image_size, R.dimen.order_history_image_size)
          .into(imageViews[index])
      }
    }

    extraProductCounter.apply {
      showIf { imageUrls.size > 4 }
      // For example, six products give 2. With four or fewer the count is zero or negative and the
      // counter is hidden, but its text is still set.
      val extraItemCount = item.productIds.size - 4
      showIf { extraItemCount > 0 }
      text = NNSettingsString("OrderHistoryExtraOrderItems", mapOf("{COUNT}" to "$extraItemCount"))
    }
  }

  /**
   * The view is inflated against parent for layout params but not attached; RecyclerView attaches
   * it.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    OrderViewHolder(parent.layoutInflater().inflate(R.layout.item_order_history, parent, false))

  companion object {
    val orderDiffCallback = object : DiffUtil.ItemCallback<Orders>() {
      override fun areItemsTheSame(oldItem: Orders, newItem: Orders) = oldItem.orderNumber == newItem.orderNumber
      override fun areContentsTheSame(oldItem: Orders, newItem: Orders) = oldItem == newItem
    }
  }
}
