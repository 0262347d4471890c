package com.ixnevia.android.checkout.paymentmethod

import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.checkout.CheckoutFlow.await
import com.ixnevia.android.checkout.card.carddetails.PayWithCardActivity
import com.ixnevia.android.checkout.card.giftcard.GiftCardActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** After the delivery method, the payment methods the stand-in offers are listed; card payment goes on to card entry. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class PaymentMethodActivityTest {
    @Test
    fun `the payment methods are listed and card payment opens card entry`() {
        CheckoutFlow.prepare()
        val payment = CheckoutFlow.homeDeliveryToPayment()
        assertEquals(PaymentMethodActivity::class.java, payment.javaClass)

        await("PayPal and Klarna") { CheckoutFlow.findText(payment.window.decorView, "Klarna", contains = true) }
        CheckoutFlow.findText(payment.window.decorView, "PayPal", contains = true)!!
        CheckoutFlow.click(payment, "Credit or debit card", contains = true)
        assertEquals(PayWithCardActivity::class.java.name, CheckoutFlow.nextIntent(payment).component!!.className)
    }

    /** With Klarna offered (dimmed once a gift card pays part), the list's "Add a gift card" row opens the gift card screen. */
    @Test
    fun `the gift card row opens the gift card screen`() {
        CheckoutFlow.prepare()
        val payment = CheckoutFlow.homeDeliveryToPayment()
        await("Klarna") { CheckoutFlow.findText(payment.window.decorView, "Klarna", contains = true) }
        CheckoutFlow.click(payment, "Add a gift card")
        assertEquals(GiftCardActivity::class.java.name, CheckoutFlow.nextIntent(payment).component!!.className)
    }
}
