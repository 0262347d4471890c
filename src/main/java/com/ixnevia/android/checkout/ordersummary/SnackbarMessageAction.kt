/*
 * Shows the given message as a snackbar on the order summary activity.
 */
package com.ixnevia.android.checkout.ordersummary

import app.extensions.snackbar

class SnackbarMessageAction(private val activity: OrderSummaryActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        activity.snackbar(message)
    }
}
