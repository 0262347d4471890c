/*
 * A RecyclerView adapter base for checkout screens that keeps a list of ViewType rows and maps
 * each row's viewType code to a holder. setItems filters and reorders the incoming rows, stores
 * them and refreshes the whole list. onCreateViewHolder and onBindViewHolder then dispatch on the
 * view type codes. Delivery pass rows are created and bound through the map from getDelegate,
 * which subclasses override.
 */
package app.checkout.callbacks

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.then
import app.checkout.fulfilment.adapters.BaseOrderSummaryDelegate
import app.checkout.fulfilment.adapters.DeliveryPassAdapter
import app.checkout.fulfilment.adapters.DeliveryPassAdapter2
import app.checkout.fulfilment.adapters.OrderSummaryAdapter
import com.ixnevia.android.utils.NNSettingsBool

abstract class CheckoutAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list indexed directly by adapter position; setItems replaces its contents as a
     * whole.
     */
    val items : MutableList<ViewType> = mutableListOf()
    /**
     * When true, setItems may drop checkout header rows and insert a delivery pass row, if the
     * setting is also on.
     */
    open val checkout = true

    override fun getItemCount() = items.size
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Holders that match no branch, such as SimpleViewHolder spacer rows, are left unbound. A
     * delivery pass holder is bound by the delegate for its view type. A null delegate map or a
     * missing entry throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is CheckoutProgressViewHolder -> {
                holder.bind(items[position])
            }
            holder is CheckoutHeaderHolder -> {
                holder.bind(items[position])
            }
            holder is CheckoutAlertViewHolder -> {
                holder.bind(items[position])
            }
            (holder is DeliveryPassAdapter.DeliveryPassViewHolder || holder is DeliveryPassAdapter2.DeliveryPassViewHolder) -> when(getItemViewType(position)) {
                OrderSummaryAdapter.DELIVERY_PASS_PAYMENT -> getDelegate()?.get(OrderSummaryAdapter.DELIVERY_PASS_PAYMENT)?.onBindViewHolder(holder, items[position]) ?: throw IllegalArgumentException("Unknown holder $holder")
                OrderSummaryAdapter.DELIVERY_PASS_REMOVAL -> getDelegate()?.get(OrderSummaryAdapter.DELIVERY_PASS_REMOVAL)?.onBindViewHolder(holder, items[position]) ?: throw IllegalArgumentException("Unknown holder $holder")
            }
        }
    }

    /**
     * The delivery pass codes are checked first and are always built by the delegate map, which
     * throws if it is absent. Any code not listed here also throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            OrderSummaryAdapter.DELIVERY_PASS_REMOVAL,
            OrderSummaryAdapter.DELIVERY_PASS_PAYMENT -> return getDelegate()?.get(viewType)?.onCreateViewHolder(parent) ?: throw IllegalArgumentException("Unknown view type $viewType")
            PROGRESS_HEADER_VIEW_TYPE -> CheckoutProgressViewHolder(parent.context)
            CHECKOUT_HEADER_VIEW_TYPE -> CheckoutHeaderHolder(parent.layoutInflater().inflate(R.layout.item_checkout_header, parent, false))
            CHECKOUT_ALERT_VIEW_TYPE -> CheckoutAlertViewHolder(
                parent.layoutInflater()
                    .inflate(R.layout.view_alert_message_bag, parent, false)
            )
            CHECKOUT_SPACE -> SimpleViewHolder(
                parent.layoutInflater()
                    .inflate(R.layout.item_order_summary_space, parent, false)
            )
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    /**
     * Works on a copy, so the caller's list is not changed. Example: rows [1000, 1001, 1002] with
     * quick checkout off, checkout true and the setting on become [1000, 1002]. Then, because 1000
     * is present, they become [1000, DeliveryPass, 1002]. With quick checkout on, 1000 is removed
     * first and the row goes to index 0.
     */
    open fun setItems(items : List<ViewType>) {

        val list = items.toMutableList()
        if(CheckoutSession.data.quickCheckout) {
            list.removeAll {
                it.viewType == PROGRESS_HEADER_VIEW_TYPE
            }
        }
        if(this.checkout && NNSettingsBool("CheckOutExtraMessageEnabled")) {
            list.removeAll {
                it.viewType == CHECKOUT_HEADER_VIEW_TYPE
            }
            // Place the extra message after the progress header when one is shown
            val pos = list.any { it.viewType == PROGRESS_HEADER_VIEW_TYPE }.then { 1 } ?: 0
            list.add(pos, DeliveryPassViewType())
        }
        this.items.clear()
        this.items.addAll(list)
        // A full refresh is used because the whole list may have changed.
        notifyDataSetChanged()
    }

    /**
     * Subclasses that show delivery pass rows must return delegates for both delivery pass codes.
     */
    open fun getDelegate() : Map<Int, BaseOrderSummaryDelegate>? = null

    /**
     * Row codes for this adapter; they are matched after the delivery pass codes in
     * onCreateViewHolder.
     */
    companion object {
        const val PROGRESS_HEADER_VIEW_TYPE = 1000
        const val CHECKOUT_HEADER_VIEW_TYPE = 1001
        const val CHECKOUT_ALERT_VIEW_TYPE = 1002
        const val CHECKOUT_SPACE = 1004
    }
}
