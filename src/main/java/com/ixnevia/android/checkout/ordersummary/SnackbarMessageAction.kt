package com.ixnevia.android.checkout.ordersummary

import app.store.core.extensions.snackbar

class SnackbarMessageAction(private val activity: OrderSummaryActivity) : (String) -> Unit {
    override fun invoke(p1: String) {
        snackbar(activity, p1)
    }
}
