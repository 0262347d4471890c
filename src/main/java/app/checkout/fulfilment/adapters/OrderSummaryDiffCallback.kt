/*
 * Tells DiffUtil how the order summary list changed between two snapshots. Rows match only by
 * viewType, and their contents are compared with equals. While a CVV error is flagged, every
 * matching row is reported as changed. A delivery pass row whose hasDeliveryPass value flipped
 * gets that new value as a partial-update payload.
 */
package app.checkout.fulfilment.adapters

import androidx.recyclerview.widget.DiffUtil
import app.checkout.callbacks.CheckoutSession
import app.checkout.fulfilment.adapters.DeliveryPassAdapter2.DeliveryPassType as DeliveryPassItem
import com.ixnevia.android.utils.ViewType

class OrderSummaryDiffCallback(private val oldList: List<ViewType>, private val newList: List<ViewType>) : DiffUtil.Callback(){
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // Any two rows with the same viewType count as the same item, for example two different
        // line items.
        return (old.viewType == new.viewType)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]

        // While showCVVError is true, every matched row is reported as changed, so the whole list
        // is bound again.
        if(CheckoutSession.data.showCVVError) return false

        return old == new
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {

        val old = oldList[oldItemPosition] as? DeliveryPassItem ?: return null
        val new = newList[newItemPosition] as? DeliveryPassItem ?: return null

        // Any other difference returns null, which makes DiffUtil request a full rebind instead of
        // a payload update.
        if(old.hasDeliveryPass != new.hasDeliveryPass) return new.hasDeliveryPass

        return null
    }
}
