/*
 * Binds the shipping and billing state rows of the order summary. Each row shows the chosen
 * state's name, or a required-field text in the warning colour when no state is chosen. A click
 * passes the row's StateType to the constructor callback. Binding also keeps
 * CheckoutSession.data.requiredViewType up to date, adding the holder's itemViewType while the
 * state is missing and removing it once a state is set. The errorLine view marks the row red when
 * the matching required flag is set, and grey otherwise.
 */
package app.checkout.fulfilment.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.callbacks.CheckoutSession
import app.extensions.color
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.checkout.model.State
import com.ixnevia.android.utils.ViewType
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsString

class OrderSummaryStateDelegate(val callback: ((type: StateType) -> Unit)): BaseOrderSummaryDelegate() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return StateViewHolder(parent.layoutInflater().inflate(R.layout.item_order_summary_state, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        if (holder !is StateViewHolder) return
        if (item !is StateView) return

        val viewHolder = holder as StateViewHolder
        val typedItem = item as StateView

        viewHolder.title.text = NNSettingsString("OrderSummaryStateLabel")
        viewHolder.value.apply {
            text = typedItem.state?.name ?: NNSettingsString("CheckoutSummaryRequiredText")
            setTextColor(
                holder.itemView.context.color(
                    then(typedItem.state == null) {
                        // A missing state uses the now-price colour, and a chosen state uses the
                        // body text colour.
                        R.color.nri_title_now_price_text_color
                    } ?: R.color.nri_body_default_text_color))
        }

        // The listener is replaced on every bind, so a reused row reports the type of the item it
        // currently shows.
        holder.itemView.setOnClickListener { callback(typedItem.type) }

        // Every row except billing shows the top divider.
        viewHolder.topDividerLine.showIf {
            typedItem.type != StateType.BILLING
        }

        // override the error display
        if ((typedItem.requiredBilling && typedItem.type == StateType.BILLING) || (typedItem.requiredShipping && typedItem.type != StateType.BILLING)) {
            CheckoutSession.data.requiredViewType.add(viewHolder.itemViewType)
            viewHolder.errorLine.show()
            viewHolder.errorLine.setBackgroundColor(holder.itemView.context.color(R.color.nri_title_now_price_text_color))
        }
        else {
            // A shipping row with a chosen state and no required flag hides the line. A billing
            // row always shows it, in grey.
            viewHolder.errorLine.showIf { typedItem.state == null || typedItem.type == StateType.BILLING }
            viewHolder.errorLine.setBackgroundColor(holder.itemView.context.color(R.color.divider_grey))
        }

        // This check runs after the branch above. With requiredShipping true and a state set, the
        // entry is added there and then removed again here.
        if(typedItem.state == null) {
            CheckoutSession.data.requiredViewType.add(viewHolder.itemViewType)
        } else {
            CheckoutSession.data.requiredViewType.remove(viewHolder.itemViewType)
        }
    }

    class StateViewHolder(view: View): RecyclerView.ViewHolder(view) {

        val title: TextView = view.findViewById(R.id.order_state_title)
        val value: TextView = view.findViewById(R.id.order_state_value)
        val errorLine: View = view.findViewById(R.id.order_state_error_line)
        val topDividerLine: View = view.findViewById(R.id.order_state_top_divider)
    }

    enum class StateType {
        SHIPPING,
        BILLING
    }

    data class StateView(
        val state: State?,
        val type: StateType,
        val requiredShipping: Boolean = false,
        val requiredBilling: Boolean = false
    ) :
        ViewType {
        /**
         * Shipping and billing rows get different view types, so the diff callback never matches
         * one against the other.
         */
        override val viewType: Int
            get() = then(type == StateType.SHIPPING) { 9 } ?: 12
    }

}
