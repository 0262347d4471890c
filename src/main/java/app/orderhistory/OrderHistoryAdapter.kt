package app.orderhistory

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.divideTo2Dp
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.orderhistory.model.OrderHistoryItems
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.squareup.picasso.Picasso
import currency.select.CurrencyManager

/**
 * The products of one order on its details screen: image, name, size, quantity, price and status.
 */
class OrderHistoryAdapter(private val items: List<OrderHistoryItems>, private val currencyCode: String) :
    RecyclerView.Adapter<SelectedItemViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SelectedItemViewHolder(parent.layoutInflater().inflate(R.layout.item_selected_order_history, parent, false))

    override fun onBindViewHolder(holder: SelectedItemViewHolder, position: Int) {
        val item = items[position]
        holder.productName.text = item.name
        holder.sizeLabel.text = NNSettingsString("BagProductSizeFormat", "Size: {SIZE}").replace("{SIZE}", item.size)
        holder.quantityLabel.text = NNSettingsString("BagProductQtyFormat", "Qty: {QUANTITY}").replace("{QUANTITY}", item.quantity.toString())
        holder.cost.text = CurrencyManager.formattedPrice(item.basePrice.divideTo2Dp(), currencyCode, currencyCode)
        holder.itemStatus.text = item.itemStatus
        Picasso.with(holder.itemView.context)
            .load(NNSettingsUrl("BaseImageUrl", mapOf("{SKU}" to item.productId, "{WIDTH}" to holder.itemView.resources.getDimensionPixelSize(R.dimen.order_history_image_size).toString())))
            .into(holder.image)
    }
}
