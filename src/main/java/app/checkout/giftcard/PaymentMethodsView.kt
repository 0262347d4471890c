/*
 * Declares what the payment method screen must do: list methods with the gift card amount, move to
 * billing, order summary or card payment, and toggle the complete-order and gift card button
 * state.
 */
package app.checkout.giftcard

import app.checkout.callbacks.CheckoutView2
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod

interface PaymentMethodsView : CheckoutView2 {
    fun addPaymentMethods(
        paymentMethods: List<PaymentMethod>?,
        giftCardAmount: Double,
        disabledGiftCards: Boolean
    )

    fun continueToAddBilling()
    fun continueToOrderSummary(fromGiftCards: Boolean = true)
    fun continueToCardPayment()

    fun enableCompleteOrder(enabled: Boolean)
    fun showGiftCardButton(text: String)
    fun hideGiftCardButton()
}
