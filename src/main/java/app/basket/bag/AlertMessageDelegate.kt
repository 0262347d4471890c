/*
 * Shows a configurable alert message as one row of the bag list. onCreateViewHolder inflates the
 * row and finds the alert view once per holder. onBindViewHolder configures that view only from a
 * fixed settings key, so every such row looks the same whatever the item holds. Any action the
 * message raises is passed on to the basket actions.
 */
package app.basket.bag

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.views.RIAlertMessage
import app.ViewIds
import app.basket.BasketActions
import com.cyrolor.framework.nnbase.extensions.layoutInflater

class AlertMessageDelegate : ItemDelegate {

    internal class AlertMessageItem : ViewType {
        override val viewType: Int
            get() = 5
    }

    internal class AlertMessageViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view) {
        val message: RIAlertMessage = view.findViewById(ViewIds.bag_alert_message)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = parent.layoutInflater().inflate(R.layout.view_alert_message_bag, parent, false)
        return AlertMessageViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, basketInterface: BasketActions) {
        // A holder of another type is skipped without changes instead of failing on a cast.
        val h = holder as? AlertMessageViewHolder ?: return
        h.message.init("BasketExtraMessageConfig", { action ->
            basketInterface.performAction(action)
        })
    }
}
