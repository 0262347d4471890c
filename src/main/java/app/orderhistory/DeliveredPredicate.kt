/*
 * True only for a Despatched status whose delivered flag is set. The view argument is ignored.
 */
package app.orderhistory

import android.view.View
import com.ixnevia.android.orderhistory.model.OrderStatus

class DeliveredPredicate(val status: OrderStatus) : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return status is OrderStatus.Despatched && status.delivered
    }
}
