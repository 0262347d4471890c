package com.ixnevia.android.checkout.deliverytype

import com.ixnevia.android.checkout.CheckoutFlow
import com.ixnevia.android.checkout.CheckoutFlow.click
import com.ixnevia.android.checkout.CheckoutFlow.next
import com.ixnevia.android.checkout.addresses.selectaddress.ShippingAddressSelectionActivity
import com.ixnevia.android.checkout.garrilin.GarriLinActivity
import com.ixnevia.android.checkout.pickup.search.PickupSearchActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signed-in customer's checkout button opens the delivery types the server offers; each leads to its step. */
@RunWith(RobolectricTestRunner::class)
class DeliveryTypeActivityTest {
    @Test
    fun `the bag's checkout button offers the delivery types and each opens its own step`() {
        CheckoutFlow.prepare()
        CheckoutFlow.signIn()
        val types = CheckoutFlow.checkoutFromBag()
        assertTrue(types.javaClass.name, types is DeliveryTypeActivity)
        CheckoutFlow.await("the types") { CheckoutFlow.findText(types.window.decorView, "Collection point") }
        assertTrue(CheckoutFlow.texts(types).toString(), CheckoutFlow.texts(types).containsAll(listOf("Home delivery", "Click and collect")))

        click(types, "Click and collect")
        assertTrue(next(types) is GarriLinActivity)
        click(types, "Collection point")
        assertTrue(next(types) is PickupSearchActivity)
        click(types, "Home delivery")
        assertTrue(next(types) is ShippingAddressSelectionActivity)
    }
}
