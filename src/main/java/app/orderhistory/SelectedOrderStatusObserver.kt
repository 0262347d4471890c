package app.orderhistory

import android.view.View
import androidx.lifecycle.Observer
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.showIf
import com.ixnevia.android.orderhistory.SelectedOrderHistoryActivity
import com.ixnevia.android.orderhistory.model.OrderStatus
import com.ixnevia.android.orderhistory.model.ReturnableStatus

/**
 * Shows the parts of the order details that fit its status: cancel while placed, the tracking
 * button for a despatched order (before or after delivery), and returns once they apply.
 */
class SelectedOrderStatusObserver(private val activity: SelectedOrderHistoryActivity) : Observer<OrderStatus> {
    override fun onChanged(status: OrderStatus) {
        val returnable = status as? ReturnableStatus
        with(activity) {
            findViewById<View>(ViewIds.item_expected_deliver_layout).showIf { true }
            findViewById<View>(ViewIds.order_history_cancel_button).showIf(predicate = CancelEnabledPredicate(status))
            findViewById<View>(ViewIds.order_history_undelivered_track_button).showIf(predicate = NotDeliveredPredicate(status))
            findViewById<View>(ViewIds.order_history_delivered_track_button).showIf(predicate = DeliveredPredicate(status))
            findViewById<View>(ViewIds.order_history_return_group).showIf(predicate = ConstantBoolPredicate(returnable?.shouldShowReturns == true))
            findViewById<View>(ViewIds.order_history_christmas_returns_label).showIf(predicate = ConstantBoolPredicateAlt(returnable?.shouldShowChristmasReturns == true))
        }
    }
}
