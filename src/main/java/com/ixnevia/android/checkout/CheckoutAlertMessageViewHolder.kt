/*
 * Holds the checkout alert row's view and, when bound to a CheckoutAlertMessage, initialises it
 * with the CheckOutExtraMessageConfig key; other items are ignored.
 */
package com.ixnevia.android.checkout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.views.RIAlertMessage

class CheckoutAlertMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val message: RIAlertMessage = itemView.findViewById(R.id.bag_alert_message)

    fun bind(header: ViewType) {
        if (header !is CheckoutAlertMessage) return
        message.init("CheckOutExtraMessageConfig")
    }
}
