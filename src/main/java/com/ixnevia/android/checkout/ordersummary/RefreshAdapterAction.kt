/*
 * Asks the order summary presenter to update its adapter.
 */
package com.ixnevia.android.checkout.ordersummary

class RefreshAdapterAction(private val activity: OrderSummaryActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter.updateAdapter()
    }
}
