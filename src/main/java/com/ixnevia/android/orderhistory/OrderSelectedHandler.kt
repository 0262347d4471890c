package com.ixnevia.android.orderhistory

import app.retail.core.ActionFactory

class OrderSelectedHandler(private val activity: OrderHistoryActivity) : (String) -> Unit {
    override fun invoke(orderId: String) {
        activity.performAction(ActionFactory.buildAction("GOTO_SELECTED_ORDER_HISTORY", orderId))
    }
}
