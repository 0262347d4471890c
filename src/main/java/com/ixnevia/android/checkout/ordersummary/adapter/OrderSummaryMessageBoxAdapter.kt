/*
 * Renders a fixed alert block in the order summary. The MessageBox item carries no data, only view
 * type 13. Each bind paints the frame with the checkout_prefs_spacer colour and has the
 * RIAlertMessage set itself up from the "CheckOutExtraMessageConfig" key.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.color
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.views.RIAlertMessage

class OrderSummaryMessageBoxAdapter () : OrderSummaryViewTypeDelegateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = parent.layoutInflater()
        val view = inflater.inflate(R.layout.view_alert_message_bag, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType) {
        // A holder of any other type is ignored.
        val vh = holder as? OrderSummaryMessageBoxAdapter.ViewHolder ?: return

        vh.layout.setBackgroundColor(holder.itemView.context.color(R.color.checkout_prefs_spacer))
        // This runs on every bind, including when a recycled holder is bound again.
        vh.message.init("CheckOutExtraMessageConfig")
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val message: RIAlertMessage = itemView.findViewById(R.id.bag_alert_message)
        val layout = itemView.findViewById<FrameLayout>(R.id.message_bag_frame)
    }

    class MessageBox:ViewType {
        override val viewType: Int get() = 13
    }
}
