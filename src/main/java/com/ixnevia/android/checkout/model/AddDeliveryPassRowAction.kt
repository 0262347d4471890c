package com.ixnevia.android.checkout.model

import com.ixnevia.android.deliverypass.model.DeliveryPassData
import com.ixnevia.android.utils.ViewType

import app.checkout.fulfilment.adapters.DeliveryPassAdapter

/**
 * Appends the delivery pass row to the order summary item list.
 */
class AddDeliveryPassRowAction(
    private val itemList: ArrayList<ViewType>,
    private val deliveryPass: DeliveryPassData,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return itemList.add(DeliveryPassAdapter.DeliveryPassType(deliveryPass))
    }
}
