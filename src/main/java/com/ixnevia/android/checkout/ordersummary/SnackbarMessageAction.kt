package com.ixnevia.android.checkout.ordersummary

import app.extensions.snackbar

class SnackbarMessageAction(private val activity: OrderSummaryActivity) : (String) -> Unit {
    override fun invoke(p1: String) {
        activity.snackbar(p1)
    }
}
