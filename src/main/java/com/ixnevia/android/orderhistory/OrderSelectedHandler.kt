/*
 * When invoked with an order id, asks the activity to perform a GOTO_SELECTED_ORDER_HISTORY action
 * built for that id.
 */
package com.ixnevia.android.orderhistory

import app.DeepLinkHandler.IntentFactory as ActionFactory

class OrderSelectedHandler(private val activity: OrderHistoryActivity) : (String) -> Unit {
    override fun invoke(orderId: String) {
        activity.performAction(ActionFactory.buildAction("GOTO_SELECTED_ORDER_HISTORY", orderId))
    }
}
