/*
 * Lets a tap anywhere on a delivery-method row toggle its radio button.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RadioToggleClickListener(private val holder: RecyclerView.ViewHolder): View.OnClickListener {

    /**
     * The holder must be an OrderSummaryDeliveryMethod.ViewHolder, or this cast throws.
     */
    override fun onClick(v: View?) {
        (holder as OrderSummaryDeliveryMethod.ViewHolder).deliveryRadio.toggle()
    }
}
