/*
 * Decides whether cancelling applies: true only when the status is Placed and the
 * EnableCancelOrder setting is on. The view argument is ignored.
 */
package app.orderhistory

import android.view.View
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.orderhistory.model.OrderStatus

class CancelEnabledPredicate(val status: OrderStatus) : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return status is OrderStatus.Placed
                && NNSettingsBool("EnableCancelOrder")
    }
}
