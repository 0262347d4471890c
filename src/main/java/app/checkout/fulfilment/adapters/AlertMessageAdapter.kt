/*
 * Supplies the order-summary row that shows a configured alert message. onCreateViewHolder
 * inflates the bag alert layout into an AlertMessageViewHolder, which looks up its message and
 * frame views once, and onBindViewHolder colours the frame and initialises the message from a
 * config key. AlertMessageViewType items carry no data, so every alert row binds the same way.
 */
package app.checkout.fulfilment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.color
import app.ViewIds
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.views.RIAlertMessage

/**
 * Shows an `RIAlertMessage` wired with the checkout extra-message config on a spacer-coloured
 * background.
 */
class AlertMessageAdapter : BaseOrderSummaryDelegate() {

    /** Empty marker class — no fields. */
    class AlertMessageViewType : ViewType {
        override val viewType: Int
            get() = OrderSummaryAdapter.ALERT_MESSAGE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // A holder of any other class turns the bind into a no-op, and the item itself is never
        // read.
        val vh = holder as? AlertMessageViewHolder ?: return

        val context = vh.itemView.context
        val color = color(context, R.color.checkout_prefs_spacer)
        vh.layout.setBackgroundColor(color)

        vh.message.init("CheckOutExtraMessageConfig")
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflated = LayoutInflater.from(parent.context).inflate(R.layout.view_alert_message_bag, parent, false)
        return AlertMessageViewHolder(inflated)
    }

    class AlertMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val message: RIAlertMessage =
            itemView.findViewById(ViewIds.bag_alert_message)

        val layout = itemView.findViewById<FrameLayout>(ViewIds.message_bag_frame)
    }
}
