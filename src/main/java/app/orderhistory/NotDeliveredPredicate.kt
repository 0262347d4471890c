/*
 * True only for a Despatched status whose delivered flag is not set. The view argument is ignored.
 */
package app.orderhistory

import android.view.View
import com.ixnevia.android.orderhistory.model.OrderStatus

class NotDeliveredPredicate(val status: OrderStatus) : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return status is OrderStatus.Despatched && !status.delivered
    }
}
