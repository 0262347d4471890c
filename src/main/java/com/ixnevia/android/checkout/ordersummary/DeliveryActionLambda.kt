package com.ixnevia.android.checkout.ordersummary

class DeliveryActionLambda(
    private val action: Int,
    private val presenter: Any
) : () -> Unit {
    // action picks the presenter step: 0 sets the delivery type, 1 refreshes the adapter
    override fun invoke() {
        when (action) {
            0 -> (presenter as OrderSummaryPresenter).setDeliveryType()
            1 -> (presenter as OrderSummaryPresenter).updateAdapter()
            else -> throw NullPointerException()
        }
    }
}
