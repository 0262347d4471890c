package com.ixnevia.android.checkout.addresses

import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.checkout.CheckoutFlow.click
import com.ixnevia.android.checkout.CheckoutFlow.next
import com.ixnevia.android.checkout.addresses.addaddress.AddShippingAddressActivity
import com.ixnevia.android.checkout.addresses.selectaddress.ShippingAddressSelectionActivity
import com.ixnevia.android.checkout.shippingmethod.ShippingMethodActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** C3: home delivery lists the customer's delivery addresses; the chosen one is set and the methods follow. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp") // the whole list on screen
class AddressSelectionTest {
    @Test
    fun `choosing a saved address sets it for the delivery and opens the delivery methods`() {
        CheckoutFlow.prepare()
        CheckoutFlow.signIn()
        val types = CheckoutFlow.checkoutFromBag()
        click(types, "Home delivery")
        val addresses = next(types)
        assertTrue(addresses is ShippingAddressSelectionActivity)

        click(addresses, "Add a new address")
        assertEquals(AddShippingAddressActivity::class.java.name, CheckoutFlow.nextIntent(addresses).component!!.className)

        click(addresses, "1 Oxford Street", contains = true)
        assertTrue(next(addresses) is ShippingMethodActivity)
        assertEquals("1 Oxford Street", CheckoutFlow.serverCheckout().basket.shippingAddress!!.line1)
    }
}
