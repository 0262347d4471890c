/*
 * Binds the order summary's shipping or billing state row: a label, the chosen state's name or a
 * required-text placeholder, a tap callback that carries the row's Type, and an error line. Each
 * bind also updates the shared CheckoutManager.data.requiredViewType collection with the holder's
 * view type. StateView supplies the data and the view type that the diff callback uses to match
 * rows.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.checkout.model.State
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.color

class OrderSummaryStateAdapter(private val callback: (Type) -> Unit) : OrderSummaryViewTypeDelegateAdapter() {


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val title = view.findViewById(R.id.order_state_title) as TextView
        val value = view.findViewById(R.id.order_state_value) as TextView
        val errorLine = view.findViewById(R.id.order_state_error_line) as View
        val topDividerLine = view.findViewById(R.id.order_state_top_divider) as View
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        holder.let {
            // Because let is inline, this return leaves onBindViewHolder itself. A holder or item
            // of the wrong kind is skipped silently, so the casts below always succeed.
            if (it !is ViewHolder) return
        }

        item.let {
            if (it !is StateView) return
        }

        holder as ViewHolder
        item as StateView


        holder.title.text = NNSettingsString("OrderSummaryStateLabel")
        holder.value.text = item.state?.name ?: NNSettingsString("CheckoutSummaryRequiredText")
        holder.value.setTextColor(holder.itemView.context.color((item.state == null).then(R.color.nri_title_now_price_text_color) ?: R.color.nri_body_default_text_color))

        holder.itemView.setOnClickListener{ callback(item.type) }

        holder.topDividerLine.showIf { item.type != OrderSummaryStateAdapter.Type.BILLING }

        // Required rows get the highlighted error line. For example, requiredShipping on a
        // SHIPPING row adds its view type here, but if a state is already set, the block below
        // removes it again.
        if(item.requiredBilling && item.type == Type.BILLING
                || (item.requiredShipping && item.type != Type.BILLING)) {
            CheckoutManager.data.requiredViewType.add(holder.itemViewType)
            holder.errorLine.show()
            holder.errorLine.setBackgroundColor(holder.itemView.context.color(R.color.nri_title_now_price_text_color))
        }
        else {
            // Otherwise the line is grey and appears only when the state is missing or the row is
            // billing. Both branches set color and visibility, so a recycled holder does not keep
            // the previous row's look.
            holder.errorLine.showIf { item.state == null || item.type == Type.BILLING }
            holder.errorLine.setBackgroundColor(holder.itemView.context.color(R.color.divider_grey))
        }

        if (item.state == null)
            CheckoutManager.data.requiredViewType.add(holder.itemViewType)
        else
            CheckoutManager.data.requiredViewType.remove(holder.itemViewType)

    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.layoutInflater().inflate(R.layout.item_order_summary_state, parent, false)
        return ViewHolder(view)
    }

    enum class Type {
        SHIPPING,
        BILLING
    }

    data class StateView(val state: State?, val type: Type, val requiredShipping: Boolean = false, val requiredBilling: Boolean = false) : ViewType {
        override val viewType: Int get() {
            // SummaryDiffUtil matches rows by this number, so shipping rows (9) and billing rows
            // (12) must stay distinct.
            return (type == Type.SHIPPING).then(9) ?: 12
        }
    }
}
