/*
 * Takes a chosen cancel reason and asks the activity's presenter to cancel the current order; does
 * nothing when the activity has no order number.
 */
package app.orderhistory

import com.ixnevia.android.orderhistory.SelectedOrderHistoryActivity

class CancelOrderReasonHandler(val activity: SelectedOrderHistoryActivity) : (String) -> Unit {
    override fun invoke(reason: String) {
        activity.orderNumber?.let {
            activity.presenter.cancelOrder(it, reason)
        }
    }
}
