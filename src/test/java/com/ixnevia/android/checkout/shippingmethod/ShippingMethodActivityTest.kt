package com.ixnevia.android.checkout.shippingmethod

import android.view.View
import com.ixnevia.android.R
import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.checkout.CheckoutFlow.await
import com.ixnevia.android.checkout.CheckoutFlow.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The delivery methods for the address with their prices; the chosen one is set on continue. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp") // the whole list of methods on screen
class ShippingMethodActivityTest {
    @Test
    fun `the customer picks express delivery and the checkout holds it`() {
        CheckoutFlow.prepare()
        val methods = CheckoutFlow.homeDeliveryToMethods()
        assertTrue(methods is ShippingMethodActivity)
        await("the methods") { CheckoutFlow.findText(methods.window.decorView, "Next day delivery") }

        click(methods, "Next day delivery")
        methods.findViewById<View>(R.id.sticky_summary_button).performClick()

        val option = await("the method set") { CheckoutFlow.serverCheckout().shippingOption?.takeIf { it.serviceLevel == "NEXTDAY" } }
        assertEquals(6.99, option.price, 0.001)
    }

    /** Two dresses (£70) pass the bag's free delivery threshold (£50): standard delivery is free at checkout. */
    @Test
    fun `over the free delivery threshold standard delivery is free`() {
        CheckoutFlow.prepare()
        val methods = CheckoutFlow.homeDeliveryToMethods(dresses = 2)
        await("the free method") { CheckoutFlow.findText(methods.window.decorView, "Free") }
        click(methods, "Standard Delivery")
        methods.findViewById<View>(R.id.sticky_summary_button).performClick()

        val checkout = await("the method set") { CheckoutFlow.serverCheckout().takeIf { it.shippingOption?.serviceLevel == "STANDARD" } }
        assertEquals(70.0, checkout.basket.total, 0.001)
    }
}
