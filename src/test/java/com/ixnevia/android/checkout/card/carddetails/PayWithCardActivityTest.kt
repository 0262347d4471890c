package com.ixnevia.android.checkout.card.carddetails

import android.widget.TextView
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.checkout.CheckoutFlow.await
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A signed-in customer's saved card (the unexpired one) is chosen on the card screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class PayWithCardActivityTest {
    @Test
    fun `the card screen preselects the account's saved card`() {
        CheckoutFlow.prepare()
        val payment = CheckoutFlow.homeDeliveryToPayment()
        CheckoutFlow.click(payment, "Credit or debit card", contains = true)
        val card = CheckoutFlow.next(payment)
        await("the saved card") { card.findViewById<TextView>(R.id.pay_with_card_number).text.toString().takeIf { it == "**** **** **** 4242" } }
    }
}
