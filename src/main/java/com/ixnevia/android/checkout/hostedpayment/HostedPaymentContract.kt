package com.ixnevia.android.checkout.hostedpayment

import com.ixnevia.android.checkout.CheckoutContract

interface HostedPaymentContract {
    interface View: CheckoutContract.View {
        fun orderComplete()
        fun showErrorDialog(message: String)
        fun stopBackPressed(stop: Boolean)
    }

    interface Presenter {
        fun parseOrderResponse(url: String)
    }
}
