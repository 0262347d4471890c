/*
 * Binds a checkout alert row. Only a DeliveryPassViewType header fills the alert message from its
 * config key; any other header leaves the view untouched.
 */
package app.checkout.callbacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.views.RIAlertMessage

class CheckoutAlertViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val alertMessage: RIAlertMessage = itemView.findViewById(ViewIds.bag_alert_message)

    fun bind(header: ViewType) {
        if (header !is DeliveryPassViewType)
            return
        alertMessage.init("CheckOutExtraMessageConfig")
    }
}
