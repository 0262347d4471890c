/*
 * Drives the basket list by mapping each view type to an ItemDelegate and sending create, bind and
 * attach events to that delegate. CheckoutAdapter handles creation and full binds for any view
 * type not in the map. The adapter also removes the delivery-pass row when that delegate reports a
 * removal, and it can re-notify the first line item with a payload.
 */
package app.basket.bag

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.utils.ViewType
import app.basket.BasketActions
import app.checkout.callbacks.CheckoutAdapter

class BasketAdapter(private val basketInterface: BasketActions) : CheckoutAdapter() {

    fun updateDeliveryPassView() {
        (delegates[6] as? DeliveryPassBagDelegate)?.showAnimation()
    }

    fun cancelDeliveryPassAnimation() {
        (delegates[6] as? DeliveryPassBagDelegate)?.cancelAnimation()
    }

    /**
     * Keys must match each item's viewType. The safe casts on key 6 above make those calls no-ops
     * if that entry is not a DeliveryPassBagDelegate.
     */
    private val delegates: Map<Int, ItemDelegate> = mapOf(
        ViewTypes.BAG_MIGRATED_HEADER to BagMigratedHeaderDelegate(),
        ViewTypes.LINE_ITEM to BagProductDelegate(),
        ViewTypes.BANNER to BagBannerDelegate(),
        ViewTypes.ALERT_MESSAGE_BAG to AlertMessageDelegate(),
        7 to QubitBannerDelegate { url: String ->
            basketInterface.performAction(url)
        },
        8 to WhiteSpaceDelegate(),
        6 to DeliveryPassBagDelegate({
            basketInterface.removeDeliveryPass(it)
        }){
            // Finds the first delivery-pass row, for example index 2 in [header, line item, pass],
            // removes it and notifies that index. If there is no such row, nothing is removed, but
            // the basket is still refreshed.
            val element = items.indexOfFirst { it is DeliveryPassBagDelegate.DeliveryPassBagItem }.takeIf { it != -1 }
            element?.let {
                items.removeAt(element)
                notifyItemRemoved(element)
            }
            basketInterface.updateBasket()
        },
        14 to BagPromoDelegate()
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegates[viewType]?.onCreateViewHolder(parent) ?: super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates[holder.itemViewType]?.run {
            // Assumes every item at a mapped view type implements ViewType, since the cast throws
            // otherwise.
            onBindViewHolder(holder, items[position] as ViewType, basketInterface)
        } ?: super.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full rebind, which is left to super. With payloads, only
        // mapped types are rebound, and other types are left unchanged.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        delegates[holder.itemViewType]?.run {
            onBindViewHolder(holder, items[position] as ViewType, basketInterface, payloads)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegates[holder.itemViewType]?.onViewAttachedToWindow(holder)
    }

    /**
     * Sends payload 1 to the first LineItem so its delegate can react through the payload bind,
     * and returns false when the list has no line item.
     */
    fun showDemo(): Boolean {
        val element = items.indexOfFirst { it is LineItem }.takeIf { it != -1 }

        element?.let {
            notifyItemChanged(element, 1)
            return true
        }
        return false
    }

    override val checkout = false
}
