package com.ixnevia.android.checkout.paymentmethod

import com.ixnevia.android.checkout.CheckoutContract
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod

interface PaymentMethodContract {
    interface Presenter {
        // Load all available payment methods
        fun loadAvailableMethods()
        // Update checkout basket in case of gift card change
        fun refreshCheckoutBasket(giftCardsEdited: Boolean = false)
        // On payment method selected by user
        fun paymentMethodSelected(paymentMethod: PaymentMethod)
        // On complete order button click
        fun completeOrderSelected()
    }

    interface View : CheckoutContract.View {
        // Add payment methods
        fun addPaymentMethods(methods: List<PaymentMethod>? = null, giftCardTotal: Double)
        // Show add gift card button with text
        fun showGiftCardButton(text: String)
        // Hide add gift card button
        fun hideGiftCardButton()
        fun showDisabledPaymentAlert(brandCode: String?)
        // Enable/disable complete order button
        fun enableCompleteOrder(enabled: Boolean)
        // Navigation
        fun continueToAddBilling()
        fun continueToCardPayment()
        fun continueToOrderSummary(paymentInitialized: Boolean = true)
        fun continueToGiftCard()
    }
}
